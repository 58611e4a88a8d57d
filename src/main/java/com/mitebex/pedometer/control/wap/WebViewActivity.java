/*
 * Hosts an in-app WebView that loads a start URL from the launching intent or, for the home entry,
 * from preferences, and exposes this activity to page scripts under the name in JS_ALIAS. Page
 * scripts call the bridge methods on a WebView background thread, so methods that change views
 * post a numbered message or a runnable to mHandler, which does the UI work on the main thread.
 * mPageUrl, updated as each page starts, limits the payment, login, logout, phone number and
 * step-count calls to pages served from ServiceConfig.HOST. Payments go to a gateway chosen from
 * the page's request, and the outcome returns through payHandler, which reports it back to the
 * page by calling nativeBridgeJs. Link clicks are intercepted so that PDF links go to an outside
 * viewer and links with a non-1 opentype open in a new WebViewActivity.
 */
package com.mitebex.pedometer.control.wap;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitebex.pedometer.R;
import com.mitebex.pedometer.base.BaseActivity;
import com.mitebex.pedometer.config.ServiceConfig;
import com.mitebex.pedometer.control.JumpTools;
import com.mitebex.pedometer.control.wap.entity.LoginResponseEntity;
import com.mitebex.pedometer.control.wap.entity.WapPay;
import com.mitebex.pedometer.control.wap.entity.WapPayResult;
import com.mitebex.pedometer.control.wap.entity.WapWeChatPayment;
import com.mitebex.pedometer.control.wap.webview.MyWebView;
import com.mitebex.pedometer.control.wap.webview.VideoEnabledWebChromeClient;
import com.mitebex.pedometer.customerheader.CustomerPtrHeader;
import com.mitebex.pedometer.db.DAO;
import com.mitebex.pedometer.db.UserInfoBean;
import com.mitebex.pedometer.db.UserInfoDBUtils;
import com.mitebex.pedometer.pay.bean.PayParams;
import com.mitebex.pedometer.pay.bean.WeChatpaymentResult;
import com.mitebex.pedometer.pay.factory.AliPay;
import com.mitebex.pedometer.pay.factory.PayFactory;
import com.mitebex.pedometer.pay.factory.WeiChatPay;
import com.mitebex.pedometer.utils.MyPreferences;
import com.mitebex.pedometer.utils.ShareUtils;
import com.dalsaza.libs.core.utils.AppUtils;
import com.dalsaza.libs.core.utils.JsonParseUtils;
import com.dalsaza.libs.core.utils.LogUtils;
import com.dalsaza.libs.core.view.toast.ToastUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.net.URLDecoder;

/**
 * WebViewActivity，用于内部webview展示
 *
 */
public class WebViewActivity extends BaseActivity implements WapJSInterface, View.OnClickListener {

    /**
     * How the URL last passed to getOpenType asked to be opened: 1 loads it in place and 2 opens a
     * new screen. getOpenType rewrites it just before each navigation decision, so wapBridgeNative
     * always reads the value for the URL it is handling.
     */
    private int opentype = 1;

    private final String TAG = WebViewActivity.class.getSimpleName();

    // 分享出去的参数
    private String mShareTitle;

    /**
     * Share text, link and image are stored here by shareOnAndroid and read again by
     * setShareContent when the title-bar share button is tapped.
     */
    private String mShareContentStr;

    private String mShareUrlStr;

    private String mShareimgUrl;

    /**
     * Start URL chosen in initData. It is loaded with a token added by getUserUrl and is also the
     * fallback share link in setShareContent.
     */
    private String mUrl;

    // 当前展示的页面地址(主线程记录, js接口据此只为本应用服务器的页面服务)
    private volatile String mPageUrl;

    /**
     * Latest page title from onReceivedTitle. It is shown in the title bar and used as fallback
     * share text.
     */
    private String mTitle;

    // 展示界面
    private MyWebView mWebView;

    // 标题栏
    private RelativeLayout re_title;

    // 右分享按钮
    private ImageView mShare;

    private ImageView mImageBack;

    private TextView title;

    /**
     * True only for the from="home" entry. It turns on the press-back-twice-to-exit rule in
     * onBackPressed.
     */
    private boolean comeHome;

    /**
     * Cleared for the home entry so that logic hides the title bar. Pages can still toggle the bar
     * later through hidehead and showhead.
     */
    private boolean hasTitle = true;

    /**
     * Whether the current page allows the share button. shareOnAndroid sets it true for any
     * visibility value except the string "false", and initShare hides the button while it is
     * false.
     */
    private boolean mIsShare;

    /**
     * Name under which addJavascriptInterface exposes this activity, so a page script calls the
     * bridge as share.methodName(...).
     */
    String JS_ALIAS = "share";

    /**
     * These three views are handed to MyWebChromeClient in logic as its non-video container, video
     * container and loading view.
     */
    private LinearLayout nonVideoLayout;

    private RelativeLayout videoLayout;

    private View loadingView;

    /**
     * Pull-to-refresh wrapper around the WebView. A pull reloads the page and onPageFinished ends
     * the animation; its enabled state comes from the entry type and later from isNeedPullRefresh.
     */
    private PtrClassicFrameLayout pullFrameLayout;

    private ImageView back;

    //广告链接
    private String adUrl;

    /**
     * Time in milliseconds of the back press that last showed the exit hint, compared in
     * onBackPressed.
     */
    private long exitTime;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initData may call finish when no URL was found, and the isFinishing check then skips all
        // view setup and loading. initWebView must run before logic because logic uses the views
        // it looks up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homes);
        initData();
        if (isFinishing()) {
            return;
        }
        initWebView();
        logic();
        initUmengShare();
    }


    private void initData() {
        // Looked up here rather than in initWebView because the entry cases below enable or
        // disable pull-to-refresh.
        pullFrameLayout = (PtrClassicFrameLayout) findViewById(R.id.webview_pulllayout);
        Intent intent = getIntent();
        String from = intent.getStringExtra("from");
        adUrl = intent.getStringExtra("adUrl");
        if ("home".equals(from)) {
            comeHome = true;
            hasTitle = false;
            mUrl = MyPreferences.getFirstUrl(this);
            // The home entry acts as the app's root screen, so swipe-back is turned off along with
            // the title bar.
            setSwipeBackEnable(false);
        } else if ("report".equals(from)) {
            // Report pages load the intent URL with pull-to-refresh disabled, while any other
            // entry enables it.
            pullFrameLayout.setEnabled(false);
            mUrl = intent.getStringExtra("url");
        } else {
            pullFrameLayout.setEnabled(true);
            mUrl = intent.getStringExtra("url");
        }
        // With no URL there is nothing to load. finish here is what onCreate detects through
        // isFinishing.
        if (TextUtils.isEmpty(mUrl)) {
            finish();
        }
    }

    /**
     * Only looks up views and inflates the video loading view. Listeners, settings and clients are
     * applied later in logic.
     */
    private void initWebView() {
        // 标题栏布局
        re_title = (RelativeLayout) findViewById(R.id.re_title);

        mImageBack = (ImageView) findViewById(R.id.tittle_white_back);
        // 标题栏中间的文字
        title = (TextView) findViewById(R.id.tv_optionName);
        title.setTextColor(getResources().getColor(R.color.white));
        // 标题栏右边分享按钮
        mShare = (ImageView) findViewById(R.id.tittle_fenxiang);
        nonVideoLayout = (LinearLayout) findViewById(R.id.nonVideoLayout);
        videoLayout = (RelativeLayout) findViewById(R.id.videoLayout);
        loadingView = getLayoutInflater().inflate(R.layout.view_loading_video, null);
        // Webview
        mWebView = (MyWebView) findViewById(R.id.wv_moneyPapper);


    }


    private void logic() {

        if (!hasTitle) {
            re_title.setVisibility(View.GONE);
        }
        mImageBack.setOnClickListener(this);
        // On a fresh start mTitle is still null here. The real title arrives through
        // onReceivedTitle and message 0.
        title.setText(mTitle);
        final CustomerPtrHeader header = new CustomerPtrHeader(this);
        pullFrameLayout.setHeaderView(header);
        pullFrameLayout.addPtrUIHandler(header);
        pullFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mWebView.reload();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh may start only when the WebView content cannot scroll further up, so a
                // pull in the middle of a page scrolls instead of reloading.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });

        mWebView.getSettings().setJavaScriptEnabled(true);
        // Adds " hjy-android/" and the app version to the default user agent, so pages can tell
        // they run inside this app.
        mWebView.getSettings().setUserAgentString(mWebView.getSettings().getUserAgentString() + " hjy-android/" + AppUtils.getAppVersion(this));
        // Every @JavascriptInterface method of this activity becomes callable from any page shown
        // in this WebView, which is why the sensitive ones below first check isAppHost(mPageUrl).
        mWebView.addJavascriptInterface(this, JS_ALIAS);


        // Pages are always fetched from the network and never from the HTTP cache. Database and
        // DOM storage are kept in the app-private "database" directory.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.setShowLoading(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        String dir = this.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        mWebView.getSettings().setDatabaseEnabled(true);
        mWebView.getSettings().setDatabasePath(dir);
        mWebView.getSettings().setDomStorageEnabled(true);

        MyWebView.MyWebChromeClient webChromeClient = mWebView.new MyWebChromeClient(nonVideoLayout,
                videoLayout, loadingView, mWebView) {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                mTitle = title;
                // Message 0 updates the title bar on the main thread and re-checks the share
                // button in the same step.
                mHandler.sendEmptyMessage(0);
            }

            @Override
            public void onReceivedIcon(WebView view, Bitmap icon) {
                super.onReceivedIcon(view, icon);
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin,
                                                           GeolocationPermissions.Callback callback) {
                // Grants geolocation only to origins on the app server, and passes retain false so
                // the choice is not remembered and each new prompt is decided again.
                callback.invoke(origin, isAppHost(origin), false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }


        };

        videoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                videoLayout.setVisibility(View.GONE);
            }
        });
        // Entering fullscreen video switches to landscape, hides the status bar, keeps the screen
        // on and dims the system bars. Leaving fullscreen clears those flags and returns to
        // portrait.
        webChromeClient.setOnToggledFullscreen(new VideoEnabledWebChromeClient.ToggledFullscreenCallback() {
            @Override
            public void toggledFullscreen(boolean fullscreen) {
                if (fullscreen) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    android.view.WindowManager.LayoutParams attrs = getWindow().getAttributes();
                    attrs.flags |= android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    attrs.flags |= android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    getWindow().setAttributes(attrs);
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        //noinspection all
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
                    }
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    android.view.WindowManager.LayoutParams attrs = getWindow().getAttributes();
                    attrs.flags &= ~android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    attrs.flags &= ~android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    getWindow().setAttributes(attrs);
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        //noinspection all
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                    }

                }

            }
        });
        mWebView.setWebChromeClient(webChromeClient);


        mWebView.setWebViewClient(mWebView.new MyWebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Must run before wapBridgeNative, because it sets the opentype field that
                // wapBridgeNative reads for this URL.
                getOpenType(url);

                LogUtils.e("data===", "shouldOverrideUrlLoading==" + url);
                // Returning true cancels the WebView's own load of url. Returning false lets it
                // navigate in place.
                return wapBridgeNative(url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // mPageUrl follows every page start, so the bridge's host checks judge the page
                // now loading and not the start URL.
                mPageUrl = url;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Ends any pull-to-refresh animation once the page has loaded.
                pullFrameLayout.refreshComplete();
            }
        });

        // opentype and mPageUrl are set from the start URL before loadUrl, so the host check works
        // from the first script call.
        getOpenType(mUrl);
        mPageUrl = mUrl;
        mWebView.loadUrl(getUserUrl(mUrl));
        LogUtils.e("data===", "url==" + mUrl);
    }

    /**
     * 已登录且url在本应用服务器上时在url后拼接用户token
     *
     * @param url
     * @return
     */
    private String getUserUrl(String url) {
        UserInfoBean userInfoBean = UserInfoDBUtils.getInstance().query();
        if (userInfoBean != null && isAppHost(url)) {
            if (url.contains("?")) {
                url = url + "&token=" + userInfoBean.getUserToken();
            } else {
                url = url + "?token=" + userInfoBean.getUserToken();
            }
        }

        return url;
    }

    /**
     * url是否在本应用的服务器上(协议、域名、端口都相同)
     */
    private boolean isAppHost(String url) {
        Uri uri = Uri.parse(url);
        Uri app = Uri.parse(ServiceConfig.HOST);
        return app.getScheme().equalsIgnoreCase(uri.getScheme()) && app.getHost().equalsIgnoreCase(uri.getHost())
                && app.getPort() == uri.getPort();
    }

    private void initShare(boolean open) {
        // 页面允许显示分享按钮时设置分享内容, open为true时(点击分享按钮)打开分享框
        if (mIsShare) {
            setShareContent(mShareTitle, mShareimgUrl, mShareContentStr, mShareUrlStr, open);
        } else {

            mShare.setVisibility(View.GONE);
        }
    }


    /**
     * pdf链接用本地应用打开；其他链接先做url解码，opentype不为1时在新页面打开
     *
     * @param url
     * @return
     */
    private boolean wapBridgeNative(String url) {
        boolean dowload = false;
        String new_url = null;
        if (url != null) {
            try {

                if (url.contains(".pdf")) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                    dowload = true;
                } else {
                    // Percent escapes are decoded before handing the link on, so "%2F" becomes "/"
                    // and "+" becomes a space in the URL opened on the new screen.
                    new_url = URLDecoder.decode(url, "utf-8");
                    // With opentype other than 1, message 4 opens the decoded URL in a new
                    // WebViewActivity on the main thread, and returning true keeps the current
                    // page where it is.
                    if (opentype != 1) {
                        Message msg = new Message();
                        msg.what = 4;
                        Bundle data = new Bundle();
                        data.putString("new_url", new_url);
                        msg.setData(data);
                        mHandler.sendMessage(msg);
                        dowload = true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
        return dowload;
    }

    private void getOpenType(String dealUrl) {
        // Plain substring checks: "...?opentype=2" gives 2 and "...?opentype=1" gives 1, while
        // "opentype=10" also contains "opentype=1" and gives 1. A URL without "opentype" resets
        // the field to 1.
        if (dealUrl.contains("opentype")) {
            if (dealUrl.contains("opentype=1")) {
                opentype = 1;
            } else {
                opentype = 2;
            }
        } else {
            opentype = 1;
        }
    }

    private void initUmengShare() {

        // The share button starts hidden until a page enables it through shareOnAndroid.
        mShare.setVisibility(View.GONE);
        // 设置右按钮点击打开分享框
        mShare.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                initShare(true);
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Only the title-bar back arrow is handled, and it closes the screen without stepping back
        // through WebView history.
        switch (v.getId()) {
            case R.id.tittle_white_back:
                finish();
                break;
        }
    }

    @Override
    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void jsBridgeNative(String opertype, String json) {
        LogUtils.e("data===", "json======" + json);
        // Runs on a script thread. Requests from pages outside the app server are ignored, and
        // only opertype "pay" is handled.
        if (!isAppHost(mPageUrl)) {
            return;
        }
        if ("pay".equals(opertype)) {
            PayFactory payFactory = null;
            WapPay wapPay = JsonParseUtils.json2Obj(json, WapPay.class);
            if (wapPay != null) {
                PayParams payParams = new PayParams();
                // Paygate "763" converts the page's WeChat payment block into a WeiChatPay
                // request, and "653" passes the page's Alipay payment string as the sign. Any
                // other paygate, or a missing WeChat block, starts no payment.
                if ("763".equals(wapPay.getPaygate())) {
                    WapWeChatPayment wapWeChatPayment = wapPay.getWeChatPayment();
                    if (wapWeChatPayment == null) {
                        return;
                    }
                    WeChatpaymentResult weChatpaymentResult = WeChatParamTransUitls.transform(wapWeChatPayment);
                    payParams.setWeiChatPayReq(weChatpaymentResult);
                    LogUtils.e("data===", "getWeiChatPayReq===" + payParams.getWeiChatPayReq());
                    payFactory = new WeiChatPay();
                } else if ("653".equals(wapPay.getPaygate())) {
                    payParams.setAliSign(wapPay.getAliPayment());
                    LogUtils.e("data===", "getAliSign===" + payParams.getAliSign());
                    payFactory = new AliPay();
                }
                if (payFactory != null) {
                    // The gateway reports its outcome later through payHandler, which passes it
                    // back to the page.
                    payFactory.pay(payParams, this, payHandler);
                }
            }

        }
    }

    private void setShareContent(String shareTitle, String shareImgUrl, String shareContent, String url, boolean open) {

        // An empty title falls back to a string resource and an empty link to mUrl. The content
        // fallback to mTitle is used only for this dialog and is not stored in mShareContentStr.
        mShareTitle = TextUtils.isEmpty(shareTitle) ? getString(R.string.share_default_title) : shareTitle;
        shareContent = TextUtils.isEmpty(shareContent) ? mTitle : shareContent;
        mShareUrlStr = TextUtils.isEmpty(url) ? mUrl : url;
        mShareimgUrl = shareImgUrl;
        if (open) {
            // With no image URL, the launcher icon is shared instead.
            if (TextUtils.isEmpty(mShareimgUrl)) {
                ShareUtils.openShare(this, mShareTitle, R.mipmap.ic_launcher, shareContent, mShareUrlStr);
            } else {
                ShareUtils.openShare(this, mShareTitle, mShareimgUrl, shareContent, mShareUrlStr);
            }
        }

        // The button is made visible even when open is false, which is how initShare(false)
        // reveals it for a page that allows sharing.
        mShare.setVisibility(View.VISIBLE);
    }


    /**
     * Created while the activity is being constructed on the main thread, so handleMessage runs
     * there. Codes: 0 title, 4 new screen, 6 and 7 enable and disable pull-to-refresh, 9 share
     * button, 10 and 11 hide and show the title bar, 12 share dialog.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {

                case 4:
                    // 在新页面打开链接
                    Bundle mBundle = msg.getData();
                    if (mBundle != null) {
                        String newUrl = mBundle.getString("new_url");
                        JumpTools.openWebActivity(WebViewActivity.this, newUrl);
                    }
                    break;

                case 0:
                    title.setText(mTitle);
                    initShare(false);
                    break;
                case 10:
                    //隐藏标题栏
                    LogUtils.e("data===", "隐藏头部");
                    re_title.setVisibility(View.GONE);
                    break;
                case 11:
                    //显示标题栏
                    LogUtils.e("data===", "显示头部");
                    re_title.setVisibility(View.VISIBLE);
                    break;
                case 12:
                    //显示分享
                    Bundle mShareBundle = msg.getData();
                    if (mShareBundle != null) {
                        // getString with a default also returns the default when the stored value
                        // is null, so a page that passes null for the title or content gets these
                        // texts.
                        String shareTitle = mShareBundle.getString("shareTitle", "点点环境");
                        String shareImgUrl = mShareBundle.getString("shareImgUrl", "");
                        String shareContent = mShareBundle.getString("shareContent", "爱惜环境，点点滴滴");
                        String url = mShareBundle.getString("shareUrl", "");
                        share(shareTitle, shareImgUrl, shareContent, url);
                    }
                    break;
                case 6:
                    pullFrameLayout.setEnabled(true);
                    break;
                case 7:
                    pullFrameLayout.setEnabled(false);
                    break;
                case 9:
                    // Sent by shareOnAndroid after it stores the share fields, so the button is
                    // shown or hidden on the main thread without opening the dialog.
                    initShare(false);
                    break;
            }
        }
    };


    @Override
    @JavascriptInterface
    public void backwindow() {

        // canGoBack and goBack must run on the main thread, so the check is posted. It steps back
        // through page history, and closes the screen only when there is no history left.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                LogUtils.e("data===", "backwindow======" + mWebView.canGoBack());
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    @JavascriptInterface
    public void closewindow() {
        // Closes the screen directly, without stepping back through page history.
        LogUtils.e("data===", "closewindow======");
        finish();
    }

    @Override
    @JavascriptInterface
    public void hidehead() {
        // Title-bar visibility changes go through messages 10 and 11 because this runs on a script
        // thread.
        mHandler.sendEmptyMessage(10);
    }

    @Override
    @JavascriptInterface
    public void showhead() {
        mHandler.sendEmptyMessage(11);

    }

    @Override
    @JavascriptInterface
    public void exitApp() {
        // Only a page on the app server can clear the stored login. The screen stays open and the
        // page is not reloaded.
        if (!isAppHost(mPageUrl)) {
            return;
        }
        MyPreferences.cleanLogin(this);
    }


    // 两种本地分享入口------2
    @Override
    @JavascriptInterface
    public void shareOnDialogAndroid(final String shareTitle, final String shareImgUrl, final String shareContent,
                                     final String shareUrl) {

        // Opens the share dialog at once through message 12. Unlike shareOnAndroid, it changes
        // neither the stored share fields nor the button visibility.
        LogUtils.d(TAG, "shareTitle " + shareTitle + "\nshareImgUrl " + shareImgUrl + "\nshareContent " + shareContent
                + "\nshareUrl " + shareUrl);

        Bundle b = new Bundle();
        b.putString("shareTitle", shareTitle);
        b.putString("shareImgUrl", shareImgUrl);
        b.putString("shareContent", shareContent);
        b.putString("shareUrl", shareUrl);
        Message msg = new Message();
        msg.what = 12;
        msg.setData(b);
        mHandler.sendMessage(msg);


    }

    public void share(String shareTitle, String shareImgUrl, String shareContent, String url) {
        // Decodes only text that contains '%', e.g. "a%20b" becomes "a b". Malformed text such as
        // "100%" makes the decoder throw, and the field is then shared as an empty string.
        if (shareTitle != null && shareTitle.contains("%")) {
            try {
                shareTitle = URLDecoder.decode(shareTitle, "utf-8");
            } catch (Exception e) {
                shareTitle = "";
                e.printStackTrace();

            }
        }
        if (shareContent != null && shareContent.contains("%")) {
            try {
                shareContent = URLDecoder.decode(shareContent, "utf-8");
            } catch (Exception e) {
                shareContent = "";
                e.printStackTrace();

            }
        }

        if (TextUtils.isEmpty(shareImgUrl)) {
            ShareUtils.openShare(this, shareTitle, R.mipmap.ic_launcher, shareContent, url);
        } else {
            ShareUtils.openShare(this, shareTitle, shareImgUrl, shareContent, url);
        }
    }


    // 两种本地分享入口------1
    @JavascriptInterface
    @Override
    public void shareOnAndroid(String shareTitle, String shareImgUrl, String shareContent, String shareUrl, String sharevisibility) {
        LogUtils.e("data===", "======是否显示分享按钮" + sharevisibility);
        // A null or any value other than the string "false" allows the share button.
        mIsShare = !"false".equals(sharevisibility);

        if (shareTitle != null && shareTitle.contains("%")) {
            try {
                // If decoding fails here, the raw text is kept. share() replaces undecodable text
                // with an empty string instead.
                mShareTitle = URLDecoder.decode(shareTitle, "utf-8");
            } catch (Exception e) {
                mShareTitle = shareTitle;
                e.printStackTrace();
            }
        } else {
            mShareTitle = shareTitle;
        }

        if (shareContent != null && shareContent.contains("%")) {
            try {
                mShareContentStr = URLDecoder.decode(shareContent, "utf-8");
            } catch (Exception e) {
                mShareContentStr = shareContent;
                e.printStackTrace();
            }
        } else {
            mShareContentStr = shareContent;
        }


        mShareimgUrl = shareImgUrl;

        mShareUrlStr = shareUrl;

        // Fields are stored first and message 9 then applies them on the main thread, so a later
        // button tap shares exactly these values.
        mHandler.sendEmptyMessage(9);

    }


    /**
     * 根据页面要求开启或禁止下拉刷新
     */
    @JavascriptInterface
    @Override
    public void isNeedPullRefresh(String status) {
        // Only the exact string "true" enables pull-to-refresh. Null or any other value disables
        // it.
        if ("true".equals(status)) {
            mHandler.sendEmptyMessage(6);
        } else {
            mHandler.sendEmptyMessage(7);
        }
    }


    // 保存页面传来的登录信息
    @JavascriptInterface
    @Override
    public void notifyOnAndroid(String json) {
        // Ignored unless the current page is on the app server. Otherwise the login JSON is parsed
        // and its obj payload is stored through MyPreferences.
        if (!isAppHost(mPageUrl)) {
            return;
        }

        LoginResponseEntity loginResponseEntity = JsonParseUtils.json2Obj(json, LoginResponseEntity.class);
        MyPreferences.saveLoginMsg(this, loginResponseEntity.getObj());

    }

    @JavascriptInterface
    @Override
    public String getDataToJs(String getType) {
        String phoneNumber = "";
        if (!isAppHost(mPageUrl)) {
            return phoneNumber;
        }
        LogUtils.e("data===", getType + "读取手机号: " + MyPreferences.getLoginMsg(this).getUser_phone());
        // Only getType "0" returns the stored phone number, with a missing number returned as "".
        // Any other type, and any page off the app server, gets "".
        if (getType != null && getType.equals("0")) {
            phoneNumber = MyPreferences.getLoginMsg(this).getUser_phone();
            phoneNumber = TextUtils.isEmpty(phoneNumber) ? "" : phoneNumber;
        }
        return phoneNumber;
    }

    @Override
    @JavascriptInterface
    public String getStepCount() {
        if (!isAppHost(mPageUrl)) {
            return "";
        }
        // The page receives a JSON string such as {"phoneId":"<device id>","step":"5230"}, with
        // the step count from the DAO written as a quoted string.
        int step = DAO.getInstance().query();

        String message = "{" + "\"phoneId\":" + "\"" + AppUtils.getDeviceUuidFactory(this) + "\"" + "," + "\"step\"" + ":" + "\"" + step + "\"" + "}";
        LogUtils.e("data===", "h5获取当天步数: " + message);

        return message;
    }

    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void toCarbonrecharge() {

        // Starts the recharge screen through JumpTools. No page-host check is made in this method.
        JumpTools.toRechargeActivity(this);
    }

    @Override
    protected void onResume() {
        // mWebView stays null when onCreate returned early, which is why it is checked before use
        // here and in onDestroy.
        if (null != mWebView) {
            mWebView.onResume();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Pauses the WebView while the screen is in the background. onResume resumes it.
        mWebView.onPause();
        super.onPause();
    }

    /**
     * 用于支付的消息回调
     */
    private Handler payHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // A fresh result is built for each message. Paygate is filled only for the WeChat- and
            // Alipay-specific failures. An unhandled code leaves every field unset, so no toast is
            // shown but the page is still notified.
            WapPayResult wapPayResult = new WapPayResult();
            switch (msg.what) {
                case PayFactory.WECHAT_NOT_INSTALLED:
                    wapPayResult.setPaygate("763");
                    wapPayResult.setPayresult("false");
                    wapPayResult.setReason("未安装微信或微信版本过低");
                    break;
                case PayFactory.WECHAT_NOT_START:
                    wapPayResult.setPaygate("763");
                    wapPayResult.setPayresult("false");
                    wapPayResult.setReason("微信未调起！");
                    break;
                case PayFactory.PAY_CANCEL:
                    wapPayResult.setPayresult("false");
                    wapPayResult.setReason("支付取消");
                    break;
                case PayFactory.PAY_SUCCESS:
                    wapPayResult.setPayresult("true");
                    wapPayResult.setReason("");
                    break;
                case PayFactory.ALIPAY_NOT_START:
                    wapPayResult.setPaygate("653");
                    wapPayResult.setPayresult("false");
                    wapPayResult.setReason("支付宝未调起！");
                    break;
                case PayFactory.PAY_NETWORK_ERROR:
                    wapPayResult.setPayresult("false");
                    wapPayResult.setReason("网络错误！");
                    break;
                case PayFactory.PAY_ERROR:
                    wapPayResult.setPayresult("false");
                    wapPayResult.setReason("未知错误！");
                    break;
            }
            // A failure reason is also shown as a toast. Success has an empty reason, so it
            // produces no toast.
            if (!TextUtils.isEmpty(wapPayResult.getReason())) {
                ToastUtils.showToast(WebViewActivity.this, wapPayResult.getReason());
            }
            // Reports the outcome by evaluating nativeBridgeJs('pay', '<serialized WapPayResult>')
            // in the current page, with the JSON placed inside single quotes.
            mWebView.loadUrl("javascript:nativeBridgeJs('pay','" + JsonParseUtils.obj2Json(wapPayResult) + "')");
        }
    };

    @Override
    public void onBackPressed() {
        if (comeHome) {
            // Home entry only: the first press shows a hint and records the time, and a second
            // press within 2000 ms exits. For example, presses at 10000 and 11500 ms differ by
            // 1500, so the second exits. A press at 12500 differs by 2500 and only shows the hint
            // again.
            if (System.currentTimeMillis() - exitTime > 2000) {
                ToastUtils.showToast(this, "再按一次退出程序");
                exitTime = System.currentTimeMillis();
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }
}
