/*
 * Loads the user's step records for MileageFragment and reports back through MileageContract.View.
 * With a network it hides the no-network view and posts with the stored user token. The load type
 * is passed unchanged to setStepData or setFailData. Without a network it only shows the
 * no-network view and calls neither callback.
 */
package com.mitebex.pedometer.model.home.mileage;

import com.mitebex.pedometer.config.ServiceConfig;
import com.mitebex.pedometer.db.UserInfoBean;
import com.mitebex.pedometer.db.UserInfoDBUtils;
import com.mitebex.pedometer.entity.response.UserStepInfoRspEntity;
import com.mitebex.pedometer.module.BaseRequest;
import com.mitebex.pedometer.mvp.BasePresenterImpl;
import com.mitebex.pedometer.net.HttpRequestDataHelper;
import com.mitebex.pedometer.utils.NetUtil;
import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;

public class MileagePresenter extends BasePresenterImpl<MileageContract.View> implements MileageContract.Presenter {


    @Override
    public void getStepData(final int type) {
        if (NetUtil.checkNetWork(mView.getContext())){
            mView.closeNoNet();
            UserInfoBean userInfoBean = UserInfoDBUtils.getInstance().query();
            if (userInfoBean != null) {
                doPost(null,ServiceConfig.USER_CARBON_STEP_WEEK, userInfoBean.getUserToken(), UserStepInfoRspEntity.class,type );
            } else {
                // A missing user record goes straight to setFailData, so the view falls back to
                // local data.
                mView.setFailData(type);
            }
        }else{
            mView.showNoNet();
        }
    }

    private void doPost(Object entity, String config, String userToken, Class clazz,final int type) {
        // Builds the BaseRequest from a null entity, the endpoint key and the token, then posts it
        // to ServiceConfig.ERP_URL, with clazz as the expected response type.
        BaseRequest baseRequest = HttpRequestDataHelper.getInstance().getBaseRequest(mView.getContext(), entity, config, userToken);
        HttpHelper httpHelper = new HttpHelper(mView.getContext());
        httpHelper.doPost(ServiceConfig.ERP_URL, baseRequest, clazz, new RequestListener() {

            @Override
            public void onHttpRequestSuccess(String url, HttpContext httpContext) {
                super.onHttpRequestSuccess(url, httpContext);
                UserStepInfoRspEntity rspEntity = (UserStepInfoRspEntity) httpContext.getResponseObject();
                // Only a non-null response with resultCode 1 counts as success; anything else is
                // reported as failure for the same type.
                if (rspEntity != null && rspEntity.getResultCode() == 1) {
                    mView.setStepData(rspEntity.getData(),type);
                } else {
                    mView.setFailData(type);
                }
            }


            @Override
            public void onHttpRequestComplete(String url, HttpContext httpContext) {
                super.onHttpRequestComplete(url, httpContext);
            }

            @Override
            public void onHttpRequestFailed(String url, HttpContext httpContext) {
                super.onHttpRequestFailed(url, httpContext);
                // A failed request also goes to setFailData, so the view still shows local data.
                mView.setFailData(type);
            }
        });
    }
}
