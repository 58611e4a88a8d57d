/*
 * Settings logic built on the locally stored user record. getUserInfo pushes that record to the
 * view. userExit and setUserHeader both go through doPost, which builds a request with the stored
 * token and posts it. The type flag 0 marks logout and any other value marks an avatar update; it
 * decides what the success and completion callbacks do.
 */
package com.mitebex.pedometer.model.setting;

import com.mitebex.pedometer.config.ServiceConfig;
import com.mitebex.pedometer.control.EntityUtils;
import com.mitebex.pedometer.db.UserInfoBean;
import com.mitebex.pedometer.db.UserInfoDBUtils;
import com.mitebex.pedometer.entity.request.HeadPicReqEntity;
import com.mitebex.pedometer.evenentity.HeadUploadSuccessEntity;
import com.mitebex.pedometer.evenentity.LoginSuccessEntity;
import com.mitebex.pedometer.module.BaseRequest;
import com.mitebex.pedometer.module.BaseRspInt;
import com.mitebex.pedometer.mvp.BasePresenterImpl;
import com.mitebex.pedometer.net.HttpRequestDataHelper;
import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.view.toast.ToastUtils;

/**
 * 设置
 */

public class SettingPresenter extends BasePresenterImpl<SettingContract.View> implements SettingContract.Presenter {

    @Override
    public void getUserInfo() {
        // Reads from the local database only; a null record leaves the view unchanged.
        UserInfoBean userInfoBean = UserInfoDBUtils.getInstance().query();
        if (userInfoBean != null) {
            mView.updateView(userInfoBean);
        }
    }

    @Override
    public void userExit() {
        UserInfoBean userInfoBean = UserInfoDBUtils.getInstance().query();
        // With no stored user, no request is sent and the screen stays open, because closeView is
        // only reached from the request's completion.
        if (userInfoBean != null) {
            // Logout sends no request entity, only the service name and the token.
            doPost(null, ServiceConfig.USER_LOGOUT, 0);
        }
    }

    @Override
    public void setUserHeader(String headPicUrl) {
        HeadPicReqEntity reqEntity = new HeadPicReqEntity(headPicUrl);
        doPost(reqEntity, ServiceConfig.USER_EDIT_PIC, 1);
    }

    private void doPost(Object reqEntity, String config, final int type) {

        // query() must return a stored user here, because its token is read without a null check.
        BaseRequest baseRequest = HttpRequestDataHelper.getInstance().getBaseRequest(mView.getContext(), reqEntity, config, UserInfoDBUtils.getInstance().query().getUserToken());
        HttpHelper httpHelper = new HttpHelper(mView.getContext());
        httpHelper.doPost(ServiceConfig.ERP_URL, baseRequest, BaseRspInt.class, new RequestListener() {
            @Override
            public void onHttpRequestFailed(String url, HttpContext httpContext) {
                super.onHttpRequestFailed(url, httpContext);
            }

            @Override
            public void onHttpRequestSuccess(String url, HttpContext httpContext) {
                super.onHttpRequestSuccess(url, httpContext);
                BaseRspInt loginEntity = (BaseRspInt) httpContext.getResponseObject();
                // On result code 1, logout shows the server's message and an avatar update sends a
                // HeadUploadSuccessEntity event; any other outcome gives no feedback here.
                if (loginEntity != null && 1 == loginEntity.getResultCode()) {
                    if (type == 0) {
                        ToastUtils.showToast(mView.getContext(), loginEntity.getResultMessage());
                    } else {
                        EntityUtils.send2GetHeadUploadSuccessEntity(new HeadUploadSuccessEntity(true));
                    }
                }
            }

            @Override
            public void onHttpRequestComplete(String url, HttpContext httpContext) {
                super.onHttpRequestComplete(url, httpContext);
                // Local sign-out runs in the completion callback, not the success one. So the
                // stored user is deleted, a logged-out event is sent and the view closes even when
                // the result code is not 1; avatar updates do nothing here.
                if (type == 0) {
                    UserInfoDBUtils.getInstance().delData();
                    EntityUtils.send2GetLoginSuccess(new LoginSuccessEntity(false));
                    mView.closeView();
                }
            }
        });
    }
}
