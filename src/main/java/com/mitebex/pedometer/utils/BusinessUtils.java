/*
 * Holds shared business calls to the server and the local database: reverse geocoding and turning
 * its reply into a saved place, syncing saved places to the server, refreshing the stored user,
 * and fetching pay parameters that then go to Utils.onlinePay. The logged-in user is read from
 * UserInfoDBUtils on each call; when none is stored, the sync, refresh and pay calls return
 * without sending a request. Replies arrive on a RequestListener passed to HttpHelper.
 */
package com.mitebex.pedometer.utils;

import android.app.Activity;
import android.content.Context;

import com.mitebex.pedometer.config.ServiceConfig;
import com.mitebex.pedometer.control.EntityUtils;
import com.mitebex.pedometer.db.HomeViewDBUtils;
import com.mitebex.pedometer.db.HomeViewEntity;
import com.mitebex.pedometer.db.UserInfoBean;
import com.mitebex.pedometer.db.UserInfoDBUtils;
import com.mitebex.pedometer.entity.request.PayReqEntity;
import com.mitebex.pedometer.entity.request.PayRspEntity;
import com.mitebex.pedometer.entity.response.GeoCodingRspEntity;
import com.mitebex.pedometer.entity.response.UserInfoResponseEntity;
import com.mitebex.pedometer.evenentity.UserInfoSuccessEntity;
import com.mitebex.pedometer.module.BaseRequest;
import com.mitebex.pedometer.module.BaseRspInt;
import com.mitebex.pedometer.net.HttpRequestDataHelper;
import com.mitebex.pedometer.pay.bean.PayParams;
import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.view.toast.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 业务公用方法
 */
public class BusinessUtils {

    /**
     * 逆地理编码, 结果为 GeoCodingRspEntity
     *
     * @param position "纬度,经度"
     */
    public static void geoCoding(Context context, String position, RequestListener listener) {
        // Position is appended to the query as given, for example "1.5,2.5", and the reply is
        // parsed into GeoCodingRspEntity for the listener.
        new HttpHelper(context).doGet(ServiceConfig.GEOCODING_URL + "?location=" + position, GeoCodingRspEntity.class, listener);
    }

    /**
     * 逆地理编码结果转成收藏地点(未定位的)
     */
    public static HomeViewEntity getHomeViewEntity(GeoCodingRspEntity rspEntity) {
        // Only the reply and its result are checked; location and addressComponent are read
        // directly.
        if (rspEntity == null || rspEntity.getResult() == null) {
            return null;
        }
        double lat = rspEntity.getResult().getLocation().getLat();
        double lng = rspEntity.getResult().getLocation().getLng();
        String address = rspEntity.getResult().getFormatted_address();
        // The place name is the first POI name when any POI exists, otherwise the formatted
        // address.
        String name = rspEntity.getResult().getPois() != null && rspEntity.getResult().getPois().size() > 0
                ? rspEntity.getResult().getPois().get(0).getName() : address;
        // "no" marks the entry as a saved place rather than the current location, which
        // syncLocationAddress filters on. Position is rebuilt as "lat,lng", so lat 1.5 and lng 2.5
        // give "1.5,2.5".
        return new HomeViewEntity(lat, lng, 2000, address, name, "no", lat + "," + lng,
                rspEntity.getResult().getAddressComponent().getCity(), rspEntity.getResult().getAddressComponent().getDistrict());
    }

    /**
     * 复制一个未保存的地点
     */
    public static HomeViewEntity getHomeViewEntity(HomeViewEntity e) {
        // Every field is copied from e except the third argument, which is set to 2000 as in the
        // geocoding overload.
        return new HomeViewEntity(e.getmLatitude(), e.getmLongitude(), 2000, e.getAddress(), e.getName(),
                e.getIsLocation(), e.getPosition(), e.getCity(), e.getDistrict());
    }

    /**
     * 删除收藏地点: 登录时把删除后剩下的收藏地点(不含定位)同步到服务器
     */
    public static void delLocationAddress(Context context, HomeViewEntity entity) {
        // A null entity sends nothing.
        if (entity != null) {
            // The deleted place is excluded by name, so this works whether or not its local row is
            // already gone. Every saved place with that same name is also left out of the upload.
            syncLocationAddress(context, entity.getName());
        }
    }

    /**
     * 登录时把收藏地点(不含定位和名为 exceptName 的)同步到服务器; exceptName 为 null 且没有收藏地点时不同步, 以免清掉服务器上的收藏
     */
    public static void syncLocationAddress(Context context, String exceptName) {
        UserInfoBean infoBean = UserInfoDBUtils.getInstance().query();
        if (infoBean == null) {
            return;
        }
        List<Map<String, Object>> data = new ArrayList<>();
        // Keeps only rows marked "no" whose name differs from exceptName.
        for (HomeViewEntity e : HomeViewDBUtils.getInstance().query()) {
            if ("no".equals(e.getIsLocation()) && !e.getName().equals(exceptName)) {
                Map<String, Object> item = new HashMap<>();
                item.put("name", e.getName());
                item.put("address", e.getAddress());
                item.put("city", e.getCity());
                item.put("district", e.getDistrict());
                item.put("lat", e.getmLatitude());
                item.put("lng", e.getmLongitude());
                data.add(item);
            }
        }
        // With a non-null exceptName, an empty list is still sent. For example, deleting the only
        // saved place "A" gives exceptName "A" and no data, which uploads an empty list.
        if (exceptName == null && data.isEmpty()) {
            return;
        }
        Map<String, Object> request = new HashMap<>();
        request.put("data", data);
        BaseRequest baseRequest = HttpRequestDataHelper.getInstance().getBaseRequest(context, request,
                ServiceConfig.ADDRESS_ENSHRINE_SYNC, infoBean.getUserToken());
        // The plain RequestListener means the sync reply is not inspected.
        new HttpHelper(context).doPost(ServiceConfig.ERP_URL, baseRequest, BaseRspInt.class, new RequestListener());
    }

    /**
     * 刷新本地保存的用户信息
     */
    public static void getUserInfo(Context context) {
        UserInfoBean userInfoBean = UserInfoDBUtils.getInstance().query();
        if (userInfoBean == null) {
            return;
        }
        // This request has no body beyond the user token.
        BaseRequest baseRequest = HttpRequestDataHelper.getInstance().getBaseRequest(context, null, ServiceConfig.USER_DATA, userInfoBean.getUserToken());
        new HttpHelper(context).doPost(ServiceConfig.ERP_URL, baseRequest, UserInfoResponseEntity.class, new RequestListener() {
            @Override
            public void onHttpRequestSuccess(String url, HttpContext httpContext) {
                super.onHttpRequestSuccess(url, httpContext);
                UserInfoResponseEntity userInfoEntity = (UserInfoResponseEntity) httpContext.getResponseObject();
                // A failed or empty reply leaves the stored user untouched.
                if (userInfoEntity == null || userInfoEntity.getResultCode() != 1 || userInfoEntity.getUser() == null) {
                    return;
                }
                UserInfoResponseEntity.UserBean userBean = userInfoEntity.getUser();
                if (userBean.getIsLogin() != 0) {          //0登录  1未登录
                    // The server says the user is not logged in, so the local user record is
                    // deleted and no event is sent.
                    UserInfoDBUtils.getInstance().delData();
                    return;
                }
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
                // The row is updated by userCode, and only then is the success event posted.
                UserInfoDBUtils.getInstance().update(userBean.getUserCode(), infoBean);
                EntityUtils.send2GetUserInfoSuccessEntity(new UserInfoSuccessEntity(true));
            }
        });
    }

    /**
     * 获取订单的支付参数并调起支付
     */
    public static void getPayParams(final Context context, final String orderCode, final String payCode) {
        UserInfoBean infoBean = UserInfoDBUtils.getInstance().query();
        if (infoBean == null) {
            return;
        }
        // The request carries the pay code and order code.
        BaseRequest baseRequest = HttpRequestDataHelper.getInstance().getBaseRequest(context, new PayReqEntity(payCode, orderCode),
                ServiceConfig.APP_ORDER_PAY, infoBean.getUserToken());
        new HttpHelper(context).doPost(ServiceConfig.ERP_URL, baseRequest, PayRspEntity.class, new RequestListener() {
            @Override
            public void onHttpRequestSuccess(String url, HttpContext httpContext) {
                super.onHttpRequestSuccess(url, httpContext);
                PayRspEntity rspEntity = (PayRspEntity) httpContext.getResponseObject();
                // A resultCode other than 1 shows the server's message and does not start any
                // payment.
                if (rspEntity.getResultCode() != 1) {
                    ToastUtils.showToast(context, rspEntity.getResultMessage());
                    return;
                }
                PayParams payParams = new PayParams();
                // The Alipay part is optional and the WeChat part is set even when null; each
                // PayFactory reports "not started" for its own missing data.
                if (rspEntity.getAlipayPaymentResult() != null) {
                    payParams.setAliSign(rspEntity.getAlipayPaymentResult().getAlipaySign());
                }
                payParams.setWeiChatPayReq(rspEntity.getWeChatpaymentResult());
                // 支付成功页按报告订单号取报告
                payParams.setOrderCode(orderCode);
                // context must be an Activity here, since it is cast for onlinePay; pageType 0
                // selects the report flow.
                Utils.onlinePay(payParams, payCode, (Activity) context, 0);
            }
        });
    }
}
