/*
 * Serves the home screen's local location list from HomeViewDBUtils and runs its network work.
 * That work covers fetching weekly steps into DAO, copying server favourites into the location
 * table, and uploading stored steps. Every request is posted to ServiceConfig.ERP_URL as a
 * BaseRequest built from a service name and the user token. doPost's type code picks the success
 * handler. A successful step upload calls getNetDataInfo again, so server step data is refetched
 * right after each upload.
 */
package com.mitebex.pedometer.model.home;

import com.mitebex.pedometer.config.ServiceConfig;
import com.mitebex.pedometer.db.DAO;
import com.mitebex.pedometer.db.HomeViewDBUtils;
import com.mitebex.pedometer.db.HomeViewEntity;
import com.mitebex.pedometer.db.UserInfoBean;
import com.mitebex.pedometer.db.UserInfoDBUtils;
import com.mitebex.pedometer.entity.request.MileageReqEntity;
import com.mitebex.pedometer.entity.response.AddressEnsnrineListRspEntity;
import com.mitebex.pedometer.entity.response.MileageRspEntity;
import com.mitebex.pedometer.module.BaseRequest;
import com.mitebex.pedometer.module.BaseRspInt;
import com.mitebex.pedometer.module.SplashRespone;
import com.mitebex.pedometer.module.StepRequests;
import com.mitebex.pedometer.mvp.BasePresenterImpl;
import com.mitebex.pedometer.net.HttpRequestDataHelper;
import com.mitebex.pedometer.utils.BusinessUtils;
import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.utils.AppUtils;

import java.util.List;

public class HomePresenter extends BasePresenterImpl<HomeContract.View> implements HomeContract.Presenter {


    @Override
    public List<HomeViewEntity> getEntites() {
        // The list is read fresh from the database on every call, with no caching here.
        return HomeViewDBUtils.getInstance().query();
    }

    @Override
    public void getNetDataInfo() {
        // This only runs with a stored user; the request carries the device id, and the token
        // comes from that user.
        if (null != UserInfoDBUtils.getInstance().query()) {
            String userToken = UserInfoDBUtils.getInstance().query().getUserToken();
            MileageReqEntity mileageReqEntity = new MileageReqEntity(AppUtils.getDeviceUuidFactory(mView.getContext()));
            // Type 0 sends the response to the step-data branch of doPost.
            doPost(mileageReqEntity, ServiceConfig.STEP_DATA, userToken, MileageRspEntity.class, 0);
        }
    }

    @Override
    public void syncCollecationAddr() {
        BusinessUtils.syncLocationAddress(mView.getContext(), null);
    }

    @Override
    public void getAddressEnshrine() {
        // Type 2 selects the favourites branch. The entity is null, so the request carries only
        // the service name and token, and a stored user must exist.
        doPost(null, ServiceConfig.ADDRESS_ENSHRINE_LIST, UserInfoDBUtils.getInstance().query().getUserToken(), AddressEnsnrineListRspEntity.class, 2);
    }

    @Override
    public void sendStep() {
        UserInfoBean infoBean = UserInfoDBUtils.getInstance().query();
        if (infoBean != null) {
            StepRequests request = new StepRequests();
            request.equipmentCode = AppUtils.getDeviceUuidFactory(mView.getContext());
            // Every stored step row is sent in one request, and nothing is posted when DAO returns
            // none.
            request.data = DAO.getInstance().queryAll();
            if (request.data != null && request.data.size() > 0) {
                BaseRequest baseRequest = null;
                if (infoBean != null) {
                    request.phone = infoBean.getPhone();
                    baseRequest = HttpRequestDataHelper.getInstance().getBaseRequest(mView.getContext(), request, ServiceConfig.STEP_URL, infoBean.getUserToken());
                }

                HttpHelper helper = new HttpHelper(mView.getContext());
                helper.doPost(ServiceConfig.ERP_URL, baseRequest, SplashRespone.class, new RequestListener() {
                    @Override
                    public void onHttpRequestSuccess(String url, HttpContext context) {
                        super.onHttpRequestSuccess(url, context);
                        // The response's result code 1 counts as success and triggers a fresh step
                        // download; the failure and complete callbacks only call super.
                        if (url.equals(ServiceConfig.ERP_URL) && 1 == ((BaseRspInt) context.getResponseObject()).getResultCode()) {
                            getNetDataInfo();
                        }
                    }

                    @Override
                    public void onHttpRequestFailed(String url, HttpContext context) {
                        super.onHttpRequestFailed(url, context);
                    }

                    @Override
                    public void onHttpRequestComplete(String url, HttpContext context) {
                        super.onHttpRequestComplete(url, context);
                    }
                });
            }
        }
    }

    /**
     * type 0 handles step data and type 2 handles favourites; any other value does nothing on
     * success.
     */
    private void doPost(Object entity, String serviceUrl, String token, Class clazz, final int type) {
        BaseRequest baseRequest = HttpRequestDataHelper.getInstance().getBaseRequest(mView.getContext(), entity, serviceUrl, token);
        HttpHelper httpHelper = new HttpHelper(mView.getContext());
        httpHelper.doPost(ServiceConfig.ERP_URL, baseRequest, clazz, new RequestListener() {
            @Override
            public void onHttpRequestSuccess(String url, HttpContext context) {
                super.onHttpRequestSuccess(url, context);
                if (type == 0) {//里程
                    MileageRspEntity rspEntity = (MileageRspEntity) context.getResponseObject();
                    if (null != rspEntity && rspEntity.getResultCode() == 1) {
                        if (null != rspEntity.getWeek() && rspEntity.getWeek().size() > 0) {
                            List<MileageRspEntity.WeekBean> weekBeen = rspEntity.getWeek();
                            for (MileageRspEntity.WeekBean bean : weekBeen) {
                                // Each server day is deleted and then inserted, so a date keeps
                                // one row holding the server's step count. A seven-day week gives
                                // seven delete and insert pairs.
                                DAO.getInstance().delete(bean.getCreateDate());
                                DAO.getInstance().insert(bean.getCreateDate(), bean.getStep());
                            }
                        }
                    }
                    // User info is refreshed after every successful HTTP callback of type 0, even
                    // when the result code is not 1.
                    BusinessUtils.getUserInfo(mView.getContext());
                } else if (type == 2) {//收藏列表同步
                    AddressEnsnrineListRspEntity rspEntity = (AddressEnsnrineListRspEntity) context.getResponseObject();
                    if (null != rspEntity && rspEntity.getResultCode() == 1) {
                        ensnrineList(rspEntity.getData());
                    }
                }
            }

            @Override
            public void onHttpRequestComplete(String url, HttpContext context) {
                super.onHttpRequestComplete(url, context);
            }
        });
    }

    private void ensnrineList(List<AddressEnsnrineListRspEntity.DataBean> data) {
        if (null != data && data.size() > 0) {
            List<HomeViewEntity> mHomeViewEntities = HomeViewDBUtils.getInstance().query();
            if (null != mHomeViewEntities) {
                // Caps the location table at 10 rows. With 7 saved and 5 favourites, size is 10 -
                // 7 = 3, which stays 3 after the min with 5, so at most three new rows are added.
                // With 10 or more saved, size is 0 or less and nothing is inserted.
                int size = 10 - mHomeViewEntities.size();
                if (size > data.size()) {
                    size = data.size();
                }
                for (int i = 0; i < data.size() && size > 0; i++) {
                    AddressEnsnrineListRspEntity.DataBean dataBean = data.get(i);
                    // Favourites are matched by name, so one whose name is already stored is
                    // skipped and does not use up the remaining room.
                    if (HomeViewDBUtils.getInstance().query(dataBean.getName()) == null) {//没存在,可以增加
                        // Each new row uses the favourite's coordinates, address, name, city and
                        // district, fixed values 2000 and "no", and a "lat,lng" string.
                        HomeViewEntity mHomeViewEntity = new HomeViewEntity(
                                dataBean.getLat(), dataBean.getLng(), 2000, dataBean.getAddress(), dataBean.getName(), "no"
                                , dataBean.getLat() + "," + dataBean.getLng(), dataBean.getCity(), dataBean.getDistrict()
                        );

                        HomeViewDBUtils.getInstance().insert(mHomeViewEntity);
                        size--;
                    }

                }
            }
        }
        // Runs after every successful favourites response, even when data is empty or no row was
        // added.
        mView.ensureSuccess();
    }
}
