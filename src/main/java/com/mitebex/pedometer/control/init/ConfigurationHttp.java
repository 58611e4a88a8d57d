/*
 * Sends the splash-screen request at app start and passes the result to a HandlerUI. doHttp reads
 * the first-open flag for the current app version and posts it to ERP_URL. requestListener later
 * uses that stored flag to choose between the guide and the ad page. On a success with result code
 * 1, it first saves the serial number, keys and first URL to preferences, then calls the
 * HandlerUI. The HandlerUI must be set through ConfigurationHttpBuilder before a response can
 * arrive, because the success path calls it without a null check.
 */
package com.mitebex.pedometer.control.init;

import android.content.Context;

import com.mitebex.pedometer.base.HttpClientHelper;
import com.mitebex.pedometer.config.ServiceConfig;
import com.mitebex.pedometer.module.BaseRequest;
import com.mitebex.pedometer.module.SplashADPageEntity;
import com.mitebex.pedometer.module.SplashRequest;
import com.mitebex.pedometer.module.SplashRespone;
import com.mitebex.pedometer.net.HttpRequestDataHelper;
import com.mitebex.pedometer.utils.MyPreferences;
import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.utils.AppUtils;
import com.dalsaza.libs.core.utils.LogUtils;

/*
 * @Description:    启动页 ,网络请求
 */
public class ConfigurationHttp implements HttpClientHelper {
	private static final String TAG = "data===";
	private Context mContext;

	/**
	 * Kept as a field because the response arrives later in requestListener, which compares it
	 * with "1" to pick the guide over the ad page.
	 */
	private String isFirstOpen;
	/**
	 * 网络请求回调
	 */
	private RequestListener requestListener = new RequestListener() {

		@Override
		public void onHttpRequestFailed(String url, HttpContext httpContext) {
			super.onHttpRequestFailed(url, httpContext);
			// Failures are only logged. For ERP_URL the response object may be null, so its code
			// and message are logged only when it is present.
			if (url.equals(ServiceConfig.ERP_URL)) {
				SplashRespone splashRespone = (SplashRespone) httpContext.getResponseObject();
				if (splashRespone != null) {
					LogUtils.i(TAG, url + "请求接口false" + splashRespone.getResultCode() + "=====" + splashRespone.getResultMessage());
				} else {
					LogUtils.i(TAG, url + "请求接口false,且splashRespone == null");
				}
			} else {
				LogUtils.i(TAG, url + "===请求失败的接口");
			}

		}

		@Override
		public void onHttpRequestSuccess(String url, HttpContext httpContext) {
			super.onHttpRequestSuccess(url, httpContext);

			if (url.equals(ServiceConfig.ERP_URL)) {
				SplashRespone splashRespone = (SplashRespone) httpContext.getResponseObject();
				LogUtils.i(TAG, "接口请求成功:splashRespone=" + splashRespone);
				// A null response or any result code other than 1 never calls the HandlerUI, so
				// SplashActivity keeps its own three-second default jump to home.
				if (splashRespone != null && 1 == splashRespone.getResultCode()) {

					// All three values are stored before the HandlerUI is called. SplashActivity
					// later reads the keys back from preferences in onPause.
					MyPreferences.saveSerialNumber(mContext, splashRespone.getSerialNumber());

					MyPreferences.saveKeys(mContext, splashRespone.getKeys());

					MyPreferences.saveFirstUrl(mContext,splashRespone.getFirstUrl());

					if ("1".equals(isFirstOpen)) {
						mHandlerUI.showGuide();
					} else {
						mHandlerUI.showADView(splashRespone.getPageJump());
					}

				}
			}
		}

		@Override
		public void onHttpRequestComplete(String url, HttpContext httpContext) {
			super.onHttpRequestComplete(url, httpContext);
		}

	};

	private HandlerUI mHandlerUI;

	@Override
	public void doHttp(Context context) {
		// Stored for requestListener, which needs a Context to write preferences when the response
		// comes back.
		mContext = context;

		// 启动界面请求
		SplashRequest splashRequest = new SplashRequest();
		// 判断是否是第一次请求
		isFirstOpen = MyPreferences.getIsFirstOpenAppOnThisVersion(context, AppUtils.getAppVersion(context));

		splashRequest.setIsFirstLaunch(isFirstOpen);

		// The splash request is wrapped with SPLASH_URL inside a common BaseRequest, and that
		// wrapper is posted to ERP_URL. That is why the listener matches on ERP_URL.
		BaseRequest baseRequest = HttpRequestDataHelper.getInstance().getBaseRequest(context.getApplicationContext(), splashRequest, ServiceConfig.SPLASH_URL);

		HttpHelper httpHelper = new HttpHelper(context);

		httpHelper.doPost(ServiceConfig.ERP_URL, baseRequest, SplashRespone.class, requestListener);

	}

	public interface HandlerUI {
		public void showGuide();

		public void showADView(SplashADPageEntity splashADPageEntity);
	}

	/**
	 * 
	 * @Description: 构建启动页网络请求
	 *
	 */
	public static class ConfigurationHttpBuilder {

		private ConfigurationHttp mConfigurationHttp;

		/**
		 * Creates the ConfigurationHttp lazily on the first call and sets its handler. build()
		 * returns that same instance, or null if this method was never called.
		 */
		public ConfigurationHttpBuilder setHandlerUI(HandlerUI mHandlerUI) {

			getConfigurationHttp().setmHandlerUI(mHandlerUI);

			return this;
		}

		private ConfigurationHttp getConfigurationHttp() {
			if (mConfigurationHttp == null) {
				mConfigurationHttp = new ConfigurationHttp();
			}
			return mConfigurationHttp;
		}

		public ConfigurationHttp build() {
			return mConfigurationHttp;
		}
	}

	public void setmHandlerUI(HandlerUI mHandlerUI) {
		this.mHandlerUI = mHandlerUI;
	}

}
