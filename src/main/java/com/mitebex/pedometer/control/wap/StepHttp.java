/*
 * Uploads the step records stored on the device for the saved user. doHttp reads the user record,
 * fills a StepRequests with the device code and every stored step entry, and wraps it with the
 * step URL and the user's token. It then posts the wrapper to ERP_URL, and requestListener logs
 * the reply. If there is no user, or no stored steps, nothing is sent. ConfigurationHttpBuilder
 * holds one lazily created instance, so sendInfo() must be called before build() returns anything.
 */
package com.mitebex.pedometer.control.wap;

import android.content.Context;
import android.util.Log;

import com.mitebex.pedometer.base.HttpClientHelper;
import com.mitebex.pedometer.config.ServiceConfig;
import com.mitebex.pedometer.db.DAO;
import com.mitebex.pedometer.db.UserInfoBean;
import com.mitebex.pedometer.db.UserInfoDBUtils;
import com.mitebex.pedometer.module.BaseRequest;
import com.mitebex.pedometer.module.BaseRspInt;
import com.mitebex.pedometer.module.SplashRespone;
import com.mitebex.pedometer.module.StepRequests;
import com.mitebex.pedometer.net.HttpRequestDataHelper;
import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.utils.AppUtils;
import com.dalsaza.libs.core.utils.LogUtils;

/**
 * 步数接口请求
 */
public class StepHttp implements HttpClientHelper {
    private static final String TAG = "StepHttp";

    private Context mContext;

    @Override
    public void doHttp(Context context) {

        // The context is kept in a field, but only the device code lookup below uses it.
        mContext = context;

        UserInfoBean infoBean = UserInfoDBUtils.getInstance().query();

        // With no stored user, the method ends without reading any step data.
        if (infoBean != null) {

            StepRequests stepRequest = new StepRequests();
            stepRequest.equipmentCode = AppUtils.getDeviceUuidFactory(mContext);
            stepRequest.data = DAO.getInstance().queryAll();

            // A null list and an empty list both stop the call before a request is built, so an
            // empty upload is never posted.
            if (null == stepRequest.data || 0 >= stepRequest.data.size()) {
                Log.d("data===", "没有历史步数，无需上传到服务器");
                return;
            }

            BaseRequest sendRequest = null;
            if (infoBean != null) {
                stepRequest.phone = infoBean.getPhone();
                // The step URL and the user's token go into the wrapper built by the helper, while
                // the POST itself is sent to ERP_URL below.
                sendRequest = HttpRequestDataHelper.getInstance().getBaseRequest(context.getApplicationContext(), stepRequest, ServiceConfig.STEP_URL, infoBean.getUserToken());
            } else {
                sendRequest = HttpRequestDataHelper.getInstance().getBaseRequest(context.getApplicationContext(), stepRequest, ServiceConfig.STEP_URL);
            }

            HttpHelper http = new HttpHelper(context);
            // The outcome is handled by requestListener, whose success branch acts only when the
            // URL matches ERP_URL.
            http.doPost(ServiceConfig.ERP_URL, sendRequest, SplashRespone.class, requestListener);
        }
    }



    /**
     * sendInfo() creates the held StepHttp on first use and reuses it afterwards; build() returns
     * null if sendInfo() was never called.
     */
    public static class ConfigurationHttpBuilder
    {
        private StepHttp mStepHttp;

        public ConfigurationHttpBuilder sendInfo()
        {
            getStepHttp();
            return this;
        }

        private StepHttp getStepHttp()
        {
            if (mStepHttp == null)
                mStepHttp = new StepHttp();
            return mStepHttp;
        }

        public StepHttp build()
        {
            return mStepHttp;
        }

    }

    private RequestListener requestListener = new RequestListener() {

        @Override
        public void onHttpRequestFailed(String url, HttpContext httpContext) {
            super.onHttpRequestFailed(url, httpContext);

            // On failure the response object is only logged, and nothing is retried.
            BaseRspInt stepRespone = (BaseRspInt) httpContext.getResponseObject();
            LogUtils.i(TAG, url + "===" + "请求失败的接口" + stepRespone);

        }

        @Override
        public void onHttpRequestSuccess(String url, HttpContext httpContext) {
            super.onHttpRequestSuccess(url, httpContext);
            // Replies for any other URL are ignored here.
            if (url.equals(ServiceConfig.ERP_URL)) {
                BaseRspInt stepRespone = (BaseRspInt) httpContext.getResponseObject();
                LogUtils.i(TAG, "接口请求成功:stepRespone=" + stepRespone);
                // A result code other than 1 is only logged at debug level, and the stored steps
                // are left untouched.
                if (1 != stepRespone.getResultCode()) {
                    LogUtils.d(TAG, "接口请求成功，但是code不为1： " + stepRespone.getResultMessage());

                }
            }
        }

        @Override
        public void onHttpRequestComplete(String url, HttpContext httpContext) {
            super.onHttpRequestComplete(url, httpContext);
        }

    };
}
