/*
 * Presenter for registration and SMS login. Both flows check input locally, showing a toast and
 * stopping at the first failing rule, then go through the shared doPost to WAP_ERP_URL with no
 * user token. A successful response with result code 1 and a user replaces the locally stored
 * user, sends a login event and closes the view. The SMS code request shares the endpoint but
 * ignores its response.
 */
package com.mitebex.pedometer.model.regist;

import com.mitebex.pedometer.R;
import com.mitebex.pedometer.config.ServiceConfig;
import com.mitebex.pedometer.control.EntityUtils;
import com.mitebex.pedometer.db.UserInfoBean;
import com.mitebex.pedometer.db.UserInfoDBUtils;
import com.mitebex.pedometer.entity.request.GetSmsReqEntity;
import com.mitebex.pedometer.entity.request.LoginResponsesEntity;
import com.mitebex.pedometer.evenentity.LoginSuccessEntity;
import com.mitebex.pedometer.module.BaseRequest;
import com.mitebex.pedometer.module.BaseRspInt;
import com.mitebex.pedometer.mvp.BasePresenterImpl;
import com.mitebex.pedometer.net.HttpRequestDataHelper;
import com.mitebex.pedometer.utils.Utils;
import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.view.toast.ToastUtils;

/**
 * @desc 注册
 */

public class RegistPresenter extends BasePresenterImpl<RegistContract.View> implements RegistContract.Presenter{

    @Override
    public void getSmsCode(String userPhone, int type) {
        // Built without a user token, since no user is logged in yet.
        BaseRequest baseRequest = HttpRequestDataHelper.getInstance().getBaseRequest(mView.getContext(), new GetSmsReqEntity(userPhone,type), ServiceConfig.GET_SMS
                );
        HttpHelper httpHelper = new HttpHelper(mView.getContext());
        // Neither callback reads the response, so the view learns nothing about success or
        // failure.
        httpHelper.doPost(ServiceConfig.WAP_ERP_URL, baseRequest, BaseRspInt.class, new RequestListener() {
            @Override
            public void onHttpRequestSuccess(String url, HttpContext httpContext) {
                super.onHttpRequestSuccess(url, httpContext);

            }

            @Override
            public void onHttpRequestComplete(String url, HttpContext httpContext) {
                super.onHttpRequestComplete(url, httpContext);
            }
        });
    }

    /**
     * The checks run in order: agreement, empty phone, password and code, then phone format,
     * password length of at least 6, password pattern, and a code of exactly 6 characters. For
     * example, phone "123", password "abc" and an empty code give the empty-code toast, because
     * all the emptiness checks come before the format checks.
     */
    @Override
    public void accountRegist(boolean isCheck, String userPhone, String userPsw, String smsCode) {
        if(!isCheck){
            ToastUtils.showToast(mView.getContext(),R.string.pleast_checked_first);
        }else if(Utils.isEmpty(userPhone)){
            ToastUtils.showToast(mView.getContext(),R.string.please_input_phoneNum);
        }else if(Utils.isEmpty(userPsw)){
            ToastUtils.showToast(mView.getContext(),R.string.please_input_password);
        }else if(Utils.isEmpty(smsCode)){
            ToastUtils.showToast(mView.getContext(),R.string.pleast_input_smscode);
        }else if(!Utils.isMobilePhone(userPhone)){
            ToastUtils.showToast(mView.getContext(),R.string.please_input_correctNum);
        }else if(userPsw.length()<6){
            ToastUtils.showToast(mView.getContext(),R.string.please_input_enoughPsw);
        }else if(!Utils.isPassWord(userPsw)){
            ToastUtils.showToast(mView.getContext(),R.string.please_input_correctPsw);
        }else if(smsCode.length()!=6){
            ToastUtils.showToast(mView.getContext(),R.string.pleast_input_six_smscode);
        }else{
            // The three-argument entity carries phone, code and password.
            doPost(new GetSmsReqEntity(userPhone,smsCode,userPsw),ServiceConfig.USER_REGISTER,LoginResponsesEntity.class,1);
        }
    }

    @Override
    public void smsLogin(String userPhone, String smsCode) {
        if(Utils.isEmpty(userPhone)){
            ToastUtils.showToast(mView.getContext(),R.string.please_input_phoneNum);
        }else if(Utils.isEmpty(smsCode)){
            ToastUtils.showToast(mView.getContext(),R.string.pleast_input_smscode);
        }else if(!Utils.isMobilePhone(userPhone)){
            ToastUtils.showToast(mView.getContext(),R.string.please_input_correctNum);
        }else if(smsCode.length()!=6){
            ToastUtils.showToast(mView.getContext(),R.string.pleast_input_six_smscode);
        }else{
            // The two-argument entity carries only phone and code.
            doPost(new GetSmsReqEntity(userPhone,smsCode),ServiceConfig.USER_SMS_LOGIN,LoginResponsesEntity.class,0);
        }
    }

    /**
     * Shared by registration and SMS login. Both pass LoginResponsesEntity as clazz, which the
     * success handler relies on when it casts.
     */
    private void doPost(Object entity, String config, final Class clazz, final int type){
        BaseRequest baseRequest = HttpRequestDataHelper.getInstance().getBaseRequest(mView.getContext(), entity, config
        );
        HttpHelper httpHelper = new HttpHelper(mView.getContext());
        httpHelper.doPost(ServiceConfig.WAP_ERP_URL, baseRequest, clazz, new RequestListener() {
            @Override
            public void onHttpRequestFailed(String url, HttpContext httpContext) {
                super.onHttpRequestFailed(url, httpContext);
            }

            @Override
            public void onHttpRequestSuccess(String url, HttpContext httpContext) {
                super.onHttpRequestSuccess(url, httpContext);
                LoginResponsesEntity registEntity= (LoginResponsesEntity) httpContext.getResponseObject();
                if(registEntity!=null){
                    // Success needs result code 1 and a user object. Otherwise the server's result
                    // message is shown as a toast.
                    if(1==registEntity.getResultCode()&&registEntity.getUser()!=null){
                        LoginResponsesEntity.UserBean userBean=registEntity.getUser();
                        UserInfoBean infoBean=new UserInfoBean();
                        // The token comes from the top level of the response, and the other fields
                        // come from its user object.
                        infoBean.setUserToken(registEntity.getUserToken());
                        infoBean.setCreateTime(userBean.getCreateTime());
                        infoBean.setPhone(userBean.getPhone());
                        infoBean.setUserCode(userBean.getUserCode());
                        infoBean.setUpdateTime(userBean.getUpdateTime());
                        infoBean.setCreateUser(userBean.getCreateUser());
                        infoBean.setCarbonMoney(userBean.getCarbonMoney());
                        infoBean.setUuid(userBean.getUuid());
                        infoBean.setUpdateUser(userBean.getUpdateUser());
                        // Keeps a single stored user by deleting any existing record before the
                        // insert.
                        if(UserInfoDBUtils.getInstance().query()!=null){
                            UserInfoDBUtils.getInstance().delData();
                        }
                        boolean isInsert= UserInfoDBUtils.getInstance().insert(infoBean);
                        // A failed insert sends a false login event and leaves the screen open.
                        if(isInsert){
                            EntityUtils.send2GetLoginSuccess(new LoginSuccessEntity(true));
                            mView.closeView();
                        }else{
                            EntityUtils.send2GetLoginSuccess(new LoginSuccessEntity(false));
                        }
                    }else{
                        ToastUtils.showToast(mView.getContext(),registEntity.getResultMessage());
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
