/*
 * Builds the signed BaseRequest envelope that wraps each API call. getBaseRequest serializes the
 * parameter to JSON, signs the target, configured key, that JSON, a timestamp and a configured
 * password, and fills the envelope with client details from getClientInfoJson. The helper is a
 * lazily created singleton. Its ClientInfo is built on first use and reused afterwards, with only
 * the network type refreshed.
 */
package com.mitebex.pedometer.net;

import android.content.Context;

import com.mitebex.pedometer.config.ServiceConfig;
import com.mitebex.pedometer.module.BaseRequest;
import com.mitebex.pedometer.module.ClientInfo;
import com.mitebex.pedometer.utils.DateUtils;
import com.dalsaza.libs.core.utils.AppUtils;
import com.dalsaza.libs.core.utils.DeviceUtil;
import com.dalsaza.libs.core.utils.JsonParseUtils;
import com.dalsaza.libs.core.utils.MD5Utils;

public class HttpRequestDataHelper {


    private static HttpRequestDataHelper instance;
    /**
     * Null until the first getClientInfoJson call, after which the device fields read then are
     * kept for the life of the instance.
     */
    private ClientInfo clientInfo;

    private HttpRequestDataHelper() {
    }

    /**
     * The outer check skips locking once the instance exists. The inner check stops a second
     * thread that also saw null from building another instance.
     */
    public static HttpRequestDataHelper getInstance() {
        if (instance == null) {
            synchronized (HttpRequestDataHelper.class) {
                if (instance == null) {
                    instance = new HttpRequestDataHelper();
                }
            }
        }
        return instance;
    }

    public BaseRequest getBaseRequest(Context context, Object parameter, String apiTarget) {
        // Delegates with a null user token.
        return getBaseRequest(context, parameter, apiTarget, null);
    }

    /**
     * 返回一个公用的参数
     *
     * @param parameter 输入参数
     * @param apiTarget 请求服务
     * @param userToken 用户认证
     */
    public BaseRequest getBaseRequest(Context context, Object parameter, String apiTarget, String userToken) {
        // Read once, so the value that is signed and the value sent in api_timespan are the same.
        String date = DateUtils.getTime();
        // Empty rather than null when there is no parameter, so the concatenation below adds
        // nothing instead of the text null.
        String apiStrInput = "";
        if (null != parameter) {
            apiStrInput = JsonParseUtils.obj2Json(parameter);
        }
        // Order matters: target, key, input, timestamp, password. Swapping any two pieces gives a
        // different string and so a different signature.
        String secret = apiTarget
                + ServiceConfig.API_KEY
                + apiStrInput
                + date
                + ServiceConfig.API_PASSWORD;

        secret = MD5Utils.encrypt32Upper(secret);

        BaseRequest baseRequest = new BaseRequest();
        baseRequest.setApi_client(getClientInfoJson(context));
        baseRequest.setApiInput(apiStrInput);
        baseRequest.setUserToken(userToken);
        baseRequest.setApi_key(ServiceConfig.API_KEY);
        baseRequest.setApi_timespan(date);
        baseRequest.setApiTarget(apiTarget);
        baseRequest.setApi_secret(secret);

        return baseRequest;
    }

    /**
     * 获取client Info
     */
    private String getClientInfoJson(Context context) {

        // Later calls reuse the cached object, so device details read on the first call are never
        // refreshed.
        if (clientInfo != null) {
            // 网络类型会变, 每次重新取
            clientInfo.setNet_type(AppUtils.getNetType(context));
            return JsonParseUtils.obj2Json(clientInfo);
        }

        // First call: it gathers every device field once.
        clientInfo = new ClientInfo();
        clientInfo.setModel(AppUtils.getModelVersion());
        clientInfo.setUniqid(AppUtils.getDeviceUuidFactory(context));
        clientInfo.setMac(DeviceUtil.getMac(context));
        clientInfo.setOs(AppUtils.getOs());
        clientInfo.setOs_info(AppUtils.getSystemVersion());
        clientInfo.setFrom(AppUtils.getChannel(context));
        clientInfo.setScreen(AppUtils.getScreenSize(context));
        clientInfo.setOp(AppUtils.getOp(context));
        clientInfo.setProduct(AppUtils.getProduct());
        clientInfo.setNet_type(AppUtils.getNetType(context));
        clientInfo.setApp_vision(AppUtils.getAppVersion(context));
        clientInfo.setUseID(null);//未设置
        clientInfo.setSqNum(AppUtils.getConfigValue("sqNum", context));
        clientInfo.setIdfa(null);//未设置
        return JsonParseUtils.obj2Json(clientInfo);
    }

}
