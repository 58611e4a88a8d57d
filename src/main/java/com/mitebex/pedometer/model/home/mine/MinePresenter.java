/*
 * Loads the profile for the mine page and syncs step history from the server. initData reads the
 * stored user, renders it at once, then posts a USER_DATA request with the user's token. A code-1
 * reply either clears the stored user, when the server reports it is not logged in, or rewrites
 * the stored user and renders again; the request's completion then stops the refresh.
 * getNetDataInfo posts STEP_DATA through doPost, which rewrites each returned day in the local
 * step table and broadcasts a StepUpdateEntity. When no user is stored, neither path sends a
 * request.
 */
package com.mitebex.pedometer.model.home.mine;

import com.mitebex.pedometer.config.ServiceConfig;
import com.mitebex.pedometer.control.EntityUtils;
import com.mitebex.pedometer.db.DAO;
import com.mitebex.pedometer.db.UserInfoBean;
import com.mitebex.pedometer.db.UserInfoDBUtils;
import com.mitebex.pedometer.entity.request.MileageReqEntity;
import com.mitebex.pedometer.entity.response.MileageRspEntity;
import com.mitebex.pedometer.entity.response.UserInfoResponseEntity;
import com.mitebex.pedometer.evenentity.StepUpdateEntity;
import com.mitebex.pedometer.evenentity.UserInfoSuccessEntity;
import com.mitebex.pedometer.module.BaseRequest;
import com.mitebex.pedometer.mvp.BasePresenterImpl;
import com.mitebex.pedometer.net.HttpRequestDataHelper;
import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.utils.AppUtils;

public class MinePresenter extends BasePresenterImpl<MineContract.View> implements MineContract.Presenter {

    @Override
    public void initData() {
        UserInfoBean userInfoBean = UserInfoDBUtils.getInstance().query();
        if (userInfoBean != null) {
            // The cached record is drawn before the network reply, so the page is filled while it
            // waits.
            mView.updateView_login(userInfoBean);

            //网络请求
            BaseRequest baseRequest = HttpRequestDataHelper.getInstance().getBaseRequest(mView.getContext(), null, ServiceConfig.USER_DATA, userInfoBean.getUserToken());
            // A new HttpHelper is created per call; the request has a null body entity and carries
            // only the USER_DATA service name and the token, posted to ERP_URL.
            HttpHelper httpHelper = new HttpHelper(mView.getContext());
            httpHelper.doPost(ServiceConfig.ERP_URL, baseRequest, UserInfoResponseEntity.class, new RequestListener() {

                @Override
                public void onHttpRequestFailed(String url, HttpContext httpContext) {
                    super.onHttpRequestFailed(url, httpContext);
                }

                @Override
                public void onHttpRequestSuccess(String url, HttpContext httpContext) {
                    super.onHttpRequestSuccess(url, httpContext);
                    // Every service is posted to ERP_URL, so this check only confirms the reply
                    // came from that endpoint.
                    if (url.equals(ServiceConfig.ERP_URL)) {

                        UserInfoResponseEntity userInfoEntity = (UserInfoResponseEntity) httpContext.getResponseObject();

                        // Result code 1 is the only reply acted on; any other code, a null entity
                        // or a null user leaves the cached render unchanged.
                        if (userInfoEntity != null && 1 == userInfoEntity.getResultCode()) {
                            UserInfoResponseEntity.UserBean userBean = userInfoEntity.getUser();
                            if (userBean != null) {

                                // A non-zero isLogin means the server no longer holds the session:
                                // the stored user is deleted so later taps route to login.
                                if (userBean.getIsLogin() != 0) {          //0登录  1未登录
                                    UserInfoDBUtils.getInstance().delData();
                                    mView.updateView_unLogin();
                                } else {
                                    // A new bean is filled field by field from the server user
                                    // before being stored.
                                    UserInfoBean infoBean = new UserInfoBean();

                                    infoBean.setIsLogin(userBean.getIsLogin());
                                    infoBean.setCreateTime(userBean.getCreateTime());
                                    infoBean.setPhone(userBean.getPhone());
                                    infoBean.setUserCode(userBean.getUserCode());
                                    infoBean.setUpdateTime(userBean.getUpdateTime());
                                    infoBean.setHeadPic(userBean.getHeadPic());

                                    infoBean.setCreateUser(userBean.getCreateUser());
                                    infoBean.setCarbonMoney(userBean.getCarbonMoney());
                                    infoBean.setNickName(userBean.getNickName());
                                    infoBean.seteMail(userBean.getEMail());
                                    infoBean.setUuid(userBean.getUuid());
                                    infoBean.setUpdateUser(userBean.getUpdateUser());
                                    infoBean.setIncome(userBean.getIncome());
                                    infoBean.setExpense(userBean.getExpense());

                                    // Stored under the server's userCode before the re-render, so
                                    // the next cached render shows these values.
                                    UserInfoDBUtils.getInstance().update(userBean.getUserCode(), infoBean);
                                    mView.updateView_login(infoBean);
                                    // Notifies other subscribers that fresh user info has been
                                    // stored.
                                    EntityUtils.send2GetUserInfoSuccessEntity(new UserInfoSuccessEntity(true));
                                }
                            }

                        }
                    }
                }

                @Override
                public void onHttpRequestComplete(String url, HttpContext httpContext) {
                    super.onHttpRequestComplete(url, httpContext);
                    // Placed in the completion callback, so the refresh stops whichever branch
                    // above ran.
                    mView.stopLoading();
                }
            });

        } else {
            // With no stored user nothing is sent and stopLoading is not called;
            // updateView_unLogin disables refresh, so no spinner is left waiting.
            mView.updateView_unLogin();
        }
    }

    @Override
    public void getNetDataInfo() {

        UserInfoBean userInfo = UserInfoDBUtils.getInstance().query();

        if (userInfo != null) {
            String userToken = UserInfoDBUtils.getInstance().query().getUserToken();
            // The body carries the device UUID. Type 0 selects the step-data branch in doPost,
            // which casts the reply to MileageRspEntity, so the class passed must match.
            doPost(new MileageReqEntity(AppUtils.getDeviceUuidFactory(mView.getContext())), ServiceConfig.STEP_DATA, userToken, MileageRspEntity.class, 0);
        }
    }

    /**
     * Shared POST helper: it builds the request for the given service and token, parses the reply
     * as clazz and handles it by type. Type and clazz must agree because each case casts the
     * response; only type 0 has a case, so a reply of any other type is received but ignored.
     */
    private void doPost(final Object entity, final String config, final String userToken, Class clazz, final int type) {

        BaseRequest baseRequest = HttpRequestDataHelper.getInstance().getBaseRequest(mView.getContext(), entity, config, userToken);
        HttpHelper httpHelper = new HttpHelper(mView.getContext());
        httpHelper.doPost(ServiceConfig.ERP_URL, baseRequest, clazz, new RequestListener() {

            @Override
            public void onHttpRequestSuccess(String url, HttpContext httpContext) {
                super.onHttpRequestSuccess(url, httpContext);

                switch (type) {
                    case 0: {
                        MileageRspEntity entity = (MileageRspEntity) httpContext.getResponseObject();

                        if (entity != null) {
                            // Only result code 1 writes steps or sends a notice; other codes are
                            // dropped without a message.
                            if (entity.getResultCode() == 1) {
                                //数据存在数据库中
                                if (entity.getWeek() != null && entity.getWeek().size() > 0) {
                                    for (MileageRspEntity.WeekBean weekBean : entity.getWeek()) {
                                        // Each day is deleted by its createDate before being
                                        // inserted with its step count, so a day fetched again is
                                        // written fresh rather than appended; a 7-entry week gives
                                        // 7 delete-insert pairs.
                                        DAO.getInstance().delete(weekBean.getCreateDate());
                                        DAO.getInstance().insert(weekBean.getCreateDate(), weekBean.getStep());
                                    }
                                }
                                // Sent on every code-1 reply, even when week is null or empty, so
                                // listeners refresh either way.
                                EntityUtils.send2GetStepUpdateEntitty(new StepUpdateEntity(true));
                            }
                        }
                    }
                    break;
                }
            }

            @Override
            public void onHttpRequestComplete(String url, HttpContext httpContext) {
                // No stopLoading here: the step request does not control the pull-to-refresh
                // spinner.
                super.onHttpRequestComplete(url, httpContext);
            }
        });
    }
}
