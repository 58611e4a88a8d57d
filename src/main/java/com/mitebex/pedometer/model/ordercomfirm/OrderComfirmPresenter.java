/*
 * Sends the three order requests of the confirmation screen and routes each response back to the
 * view. Each public method builds a request entity and passes it to doPost with a service name, a
 * response class and an action type. doPost wraps the entity with the stored user token and posts
 * it to ServiceConfig.ERP_URL. On success it switches on the action type to call updateOrderView,
 * oderCreateSuccess or realPay. The loading dialog is shown before each request and closed when
 * the request completes.
 */
package com.mitebex.pedometer.model.ordercomfirm;

import android.text.TextUtils;

import com.mitebex.pedometer.config.ServiceConfig;
import com.mitebex.pedometer.db.UserInfoBean;
import com.mitebex.pedometer.db.UserInfoDBUtils;
import com.mitebex.pedometer.entity.request.OrderConfirmReqEntity;
import com.mitebex.pedometer.entity.request.OrderCreateReqEntity;
import com.mitebex.pedometer.entity.request.PayReqEntity;
import com.mitebex.pedometer.entity.request.PayRspEntity;
import com.mitebex.pedometer.entity.response.OrderConifrmRspEntity;
import com.mitebex.pedometer.entity.response.OrderCreateRspEntity;
import com.mitebex.pedometer.module.BaseRequest;
import com.mitebex.pedometer.mvp.BasePresenterImpl;
import com.mitebex.pedometer.net.HttpRequestDataHelper;
import com.mitebex.pedometer.pay.bean.PayParams;
import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.view.toast.ToastUtils;

public class OrderComfirmPresenter extends BasePresenterImpl<OrderComfirmContract.View> implements OrderComfirmContract.Presenter{

    /**
     * The action type is carried into the request callback so one listener can tell which response
     * it received.
     */
    private final int TYPE_ORDER_CONFIRM = 0;
    private final int TYPE_ORDER_CREATE = 1;
    private final int TYPE_ORDER_PAY = 2;

    @Override
    public void getOrderConfirm(String levleCode,String type) {
        OrderConfirmReqEntity orderConfirmReqEntity = new OrderConfirmReqEntity(levleCode,type);
        doPost(orderConfirmReqEntity, ServiceConfig.ORDER_AFFIRM, OrderConifrmRspEntity.class, TYPE_ORDER_CONFIRM);
    }

    //创建订单
    @Override
    public void getOrderCreate(OrderCreateReqEntity reqEntity) {
        doPost(reqEntity, ServiceConfig.ORDER_ADD, OrderCreateRspEntity.class, TYPE_ORDER_CREATE);
    }

    //获取支付参数
    @Override
    public void getOrderPayParams(String code, String payWay) {
        PayReqEntity entity = new PayReqEntity(payWay, code);
        doPost(entity, ServiceConfig.APP_ORDER_PAY, PayRspEntity.class, TYPE_ORDER_PAY);
    }

    /**
     * Needs a logged-in user, because the token is read from the local user record on each call.
     * With an empty token no request is sent and the dialog is closed, so the view gets no
     * callback at all.
     */
    private void doPost(Object requestEntity, String serviceConfig, final Class respClass, final int actionType) {
        mView.showLoading();
        UserInfoBean infoBean = UserInfoDBUtils.getInstance().query();
        String userToken = infoBean.getUserToken();
        if (!TextUtils.isEmpty(userToken)) {
            // The service name selects the server operation; every request goes to the same
            // ERP_URL.
            BaseRequest baseRequest = HttpRequestDataHelper.getInstance().getBaseRequest(mView.getContext(), requestEntity, serviceConfig,userToken);
            HttpHelper httpHelper = new HttpHelper(mView.getContext());
            httpHelper.doPost(ServiceConfig.ERP_URL, baseRequest, respClass, new RequestListener() {

                @Override
                public void onHttpRequestFailed(String url, HttpContext httpContext) {
                    super.onHttpRequestFailed(url, httpContext);
                }

                @Override
                public void onHttpRequestSuccess(String url, HttpContext httpContext) {
                    super.onHttpRequestSuccess(url, httpContext);
                    // Responses for any other url are ignored.
                    if (url.equals(ServiceConfig.ERP_URL)) {
                        switch (actionType) {
                            case TYPE_ORDER_CONFIRM:
                                OrderConifrmRspEntity rspEntity = (OrderConifrmRspEntity) httpContext.getResponseObject();
                                if (rspEntity != null) {
                                    // A result code of 1 means success. Any other code shows the
                                    // server's message as a toast, and a null response is dropped
                                    // without notice.
                                    if (rspEntity.getResultCode() == 1) {
                                        mView.updateOrderView(rspEntity);
                                    } else {
                                        ToastUtils.showToast(mView.getContext(),rspEntity.getResultMessage());
                                    }
                                }
                                break;
                            case TYPE_ORDER_CREATE:
                                OrderCreateRspEntity createRspEntity =(OrderCreateRspEntity)httpContext.getResponseObject();
                                if (createRspEntity != null) {
                                    if (createRspEntity.getResultCode() == 1) {
                                        mView.oderCreateSuccess(createRspEntity);
                                    } else {
                                        ToastUtils.showToast(mView.getContext(),createRspEntity.getResultMessage());
                                    }
                                }
                                break;
                            case TYPE_ORDER_PAY:
                                PayRspEntity payParams = (PayRspEntity)httpContext.getResponseObject();
                                if (payParams != null) {
                                    if (payParams.getResultCode() == 1) {
                                        // Copies the Alipay sign, the WeChat request and the
                                        // returned order code into one PayParams, so the view can
                                        // launch either payment. The view later replaces this
                                        // order code with the one from creation.
                                        PayParams payParam = new PayParams();
                                        payParam.setAliSign(payParams.getAlipayPaymentResult().getAlipaySign());
                                        payParam.setWeiChatPayReq(payParams.getWeChatpaymentResult());
                                        payParam.setOrderCode(payParams.getFnCode());
                                        mView.realPay(payParam);
                                    } else {
                                        ToastUtils.showToast(mView.getContext(),payParams.getResultMessage());
                                    }
                                }
                                break;
                        }
                    }
                }

                @Override
                public void onHttpRequestComplete(String url, HttpContext httpContext) {
                    super.onHttpRequestComplete(url, httpContext);
                    // The dialog is closed in the completion callback rather than in each branch
                    // of the success handler.
                    mView.closeLoading();
                }
            });
        } else {
            mView.closeLoading();
        }
    }
}
