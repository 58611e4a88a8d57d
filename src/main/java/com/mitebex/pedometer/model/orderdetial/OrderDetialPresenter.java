/*
 * Sends cancel and delete requests for an order to the ERP service. Both build the same request
 * entity from the order code and status, and both go through doPost with a different service name.
 * doPost adds the stored user token, posts the request, and on a result code of 1 hands an
 * OrderStatusChangeEntity(true) to EntityUtils, which the detail screen reacts to by closing.
 */
package com.mitebex.pedometer.model.orderdetial;

import com.mitebex.pedometer.config.ServiceConfig;
import com.mitebex.pedometer.control.EntityUtils;
import com.mitebex.pedometer.db.UserInfoDBUtils;
import com.mitebex.pedometer.entity.request.OrderCancleReqEntity;
import com.mitebex.pedometer.entity.response.OrderListRspEntity;
import com.mitebex.pedometer.evenentity.OrderStatusChangeEntity;
import com.mitebex.pedometer.module.BaseRequest;
import com.mitebex.pedometer.module.BaseRspInt;
import com.mitebex.pedometer.mvp.BasePresenterImpl;
import com.mitebex.pedometer.net.HttpRequestDataHelper;
import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;

public class OrderDetialPresenter extends BasePresenterImpl<OrderDetialContract.View> implements OrderDetialContract.Presenter {
    @Override
    public void orderDel(OrderListRspEntity.RepListBean repListBean) { //删除订单
        // Delete reuses the cancel request entity, so the two requests differ only in their
        // service name.
        OrderCancleReqEntity orderDelReqEntity = new OrderCancleReqEntity(repListBean.getCode(), repListBean.getStatus());
        doPost(orderDelReqEntity, ServiceConfig.DEL_PRODUCT_ORDER, BaseRspInt.class);
    }

    @Override
    public void orderCancle(OrderListRspEntity.RepListBean repListBean) { //取消订单
        OrderCancleReqEntity orderCancleReqEntity = new OrderCancleReqEntity(repListBean.getCode(), repListBean.getStatus());

        doPost(orderCancleReqEntity, ServiceConfig.CANCEL_PRODUCT_ORDER, BaseRspInt.class);
    }

    private void doPost(Object reqEntity, String config, Class clazz) {
        // Wraps the entity with the view's context, the service name and the token of the stored
        // user into the common request. The actual URL is always ERP_URL.
        BaseRequest baseRequest = HttpRequestDataHelper.getInstance().getBaseRequest(mView.getContext(), reqEntity, config, UserInfoDBUtils.getInstance().query().getUserToken());
        HttpHelper httpHelper = new HttpHelper(mView.getContext());
        httpHelper.doPost(ServiceConfig.ERP_URL, baseRequest, clazz, new RequestListener() {
            @Override
            public void onHttpRequestSuccess(String url, HttpContext httpContext) {
                super.onHttpRequestSuccess(url, httpContext);
                // The response is cast to BaseRspInt, so clazz must be BaseRspInt or a subtype.
                // Both callers pass BaseRspInt.class.
                BaseRspInt _baseRspInt = (BaseRspInt) httpContext.getResponseObject();
                if (_baseRspInt != null) {
                    // Only a result code of 1 counts as success. A null response or any other code
                    // raises no event, and the screen stays open.
                    if (_baseRspInt.getResultCode() == 1) {
                        EntityUtils.send2GetOrderStatusChangeEntity(new OrderStatusChangeEntity(true));
                    }
                }
            }

            @Override
            public void onHttpRequestComplete(String url, HttpContext httpContext) {
                super.onHttpRequestComplete(url, httpContext);
            }
        });
    }
}
