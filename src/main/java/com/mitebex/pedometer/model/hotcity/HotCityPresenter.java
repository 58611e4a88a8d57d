/*
 * Loads the hot-city list for HotCityActivity. initData checks connectivity first and either shows
 * the no-network panel or posts a HOT_CITY request to ERP_URL. The shared requestListener receives
 * the result, and a response with result code 1 is passed to the view's showTagList. A failure
 * only reaches the superclass handlers, so the view keeps whatever it already shows.
 */
package com.mitebex.pedometer.model.hotcity;

import com.mitebex.pedometer.config.ServiceConfig;
import com.mitebex.pedometer.entity.response.HotCityResponseEntity;
import com.mitebex.pedometer.module.BaseRequest;
import com.mitebex.pedometer.mvp.BasePresenterImpl;
import com.mitebex.pedometer.net.HttpRequestDataHelper;
import com.mitebex.pedometer.utils.NetUtil;
import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;

/**
 * Description:<热门城市Presenter实现类><br/>
 * <p/>
 */

public class HotCityPresenter extends BasePresenterImpl<HotCityContract.View> implements HotCityContract.Presenter {

    @Override
    public void initData() {
        // Without a network no request is made. The panel stays up until a later retry finds a
        // connection and calls closeNoNet.
        if (NetUtil.checkNetWork(mView.getContext())){
            mView.closeNoNet();
            // The request carries no extra parameters, only the HOT_CITY service code, and is
            // posted to ERP_URL with the response parsed as HotCityResponseEntity.
            BaseRequest baseRequest = HttpRequestDataHelper.getInstance().getBaseRequest(mView.getContext(), null, ServiceConfig.HOT_CITY);
            HttpHelper httpHelper = new HttpHelper(mView.getContext());
            httpHelper.doPost(ServiceConfig.ERP_URL, baseRequest, HotCityResponseEntity.class, requestListener);
        }else{
            mView.showNoNet();
        }
    }
    /**
     * One listener instance, created with the presenter, is reused for every initData call.
     */
    private RequestListener requestListener = new RequestListener() {
        @Override
        public void onHttpRequestFailed(String actionID, HttpContext httpContext) {
            super.onHttpRequestFailed(actionID, httpContext);
        }

        @Override
        public void onHttpRequestSuccess(String actionID, HttpContext httpContext) {
            super.onHttpRequestSuccess(actionID, httpContext);

            // Only responses whose action id equals ERP_URL, the address used in doPost, are
            // handled here.
            if (actionID.equals(ServiceConfig.ERP_URL)) {
                HotCityResponseEntity hotCityResponseEntity = (HotCityResponseEntity) httpContext.getResponseObject();
                // A null response or any result code other than 1 calls nothing on the view, so
                // neither tags nor the no-data panel appear.
                if (hotCityResponseEntity != null && 1 == (hotCityResponseEntity.getResultCode())) {
                    mView.showTagList(hotCityResponseEntity.getList());
                }
            }

        }

        @Override
        public void onHttpRequestComplete(String actionID, HttpContext httpContext) {
            super.onHttpRequestComplete(actionID, httpContext);
        }
    };
}
