/*
 * Exercises the in-app browser opened through JumpTools.toWebViewActivity. The tests cover URL
 * building with the user's token, titles, pull-to-refresh, link routing and the native methods a
 * page's script calls. Each open replaces the view field with the new activity's WebView, so
 * page() always reads the most recently opened page. Bridge methods are called directly on the
 * activity, and UI effects are checked only after settle or waitFor has let queued work run.
 */
package com.mitebex.pedometer.order;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mitebex.pedometer.R;
import com.mitebex.pedometer.config.ServiceConfig;
import com.mitebex.pedometer.control.JumpTools;
import com.mitebex.pedometer.control.wap.WebViewActivity;
import com.mitebex.pedometer.db.DAO;
import com.mitebex.pedometer.model.recharge.RechargeActivity;
import com.mitebex.pedometer.utils.TimeUtils;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.ShareAction;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import standin.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * In-app web pages (WebViewActivity) and the JS bridge the pages call ("share").
 */
public class WebViewTest extends OrderTestCase {

    /**
     * Set by open and read by page(), so a test that opens twice acts on the second page from then
     * on.
     */
    private WebView view;

    private WebViewActivity open(String url) {
        Activity host = host();
        JumpTools.toWebViewActivity(host, url);
        WebViewActivity web = next(host, WebViewActivity.class);
        view = (WebView) web.findViewById(R.id.wv_moneyPapper);
        return web;
    }

    private ShadowWebView page() {
        return shadowOf(view);
    }

    @Test
    public void aPageLoadsWithTheUsersTokenTakesItsTitleAndReloadsOnPull() {
        State.User user = login("13800000061");
        open(ServiceConfig.AQIDialog + "PM2.5");
        // A URL that already has a query gets "&token=" appended, while a bare one gets "?token=",
        // as the two loaded URLs show.
        assertEquals(ServiceConfig.AQIDialog + "PM2.5&token=" + user.token, page().getLastLoadedUrl());
        WebViewActivity web = open(ServiceConfig.AWARD);
        assertEquals(ServiceConfig.AWARD + "?token=" + user.token, page().getLastLoadedUrl());
        // The page title received by the chrome client becomes the text of the screen's title bar.
        page().getWebChromeClient().onReceivedTitle(view, "碳币奖励规则");
        settle(50);
        assertEquals("碳币奖励规则", text(web, R.id.tv_optionName));

        PtrFrameLayout pull = (PtrFrameLayout) web.findViewById(R.id.webview_pulllayout);
        // Two pulls before the page finishes loading give only one reload. After onPageFinished
        // the next pull reloads again, which brings the count to 2.
        pull.autoRefresh();
        pull.autoRefresh();
        assertEquals(1, page().getReloadInvocations());
        page().getWebViewClient().onPageFinished(view, page().getLastLoadedUrl());
        pull.autoRefresh();
        assertEquals(2, page().getReloadInvocations());
    }

    @Test
    public void linksAreRoutedAsTheCodeSetsOut() {
        WebViewActivity web = open(ServiceConfig.SHOP_PRODUCT_LIST);
        assertEquals(ServiceConfig.SHOP_PRODUCT_LIST, page().getLastLoadedUrl());
        WebViewClient client = page().getWebViewClient();
        String pdf = ServiceConfig.HOST + "/files/report/LV0001.pdf";
        // A PDF link is not loaded in the page. Instead it is handed to an ACTION_VIEW Intent with
        // the same URL.
        assertTrue(client.shouldOverrideUrlLoading(view, pdf));
        Intent viewer = started(web);
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals(pdf, viewer.getDataString());

        // With opentype=2 a new WebViewActivity is started, and its url extra holds the link with
        // its query decoded. With opentype=1 the method returns false, so the current WebView
        // loads the link and nothing is started.
        assertTrue(client.shouldOverrideUrlLoading(view, ServiceConfig.AWARD + "?opentype=2&t=%E5%A5%96%E5%8A%B1"));
        Intent page = started(web);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(ServiceConfig.AWARD + "?opentype=2&t=奖励", page.getStringExtra("url"));
        assertFalse(client.shouldOverrideUrlLoading(view, ServiceConfig.AWARD + "?opentype=1"));
        settle(50);
        assertNull(shadowOf(web).getNextStartedActivity());
    }

    @Test
    public void jsPayGoesThroughTheAppsPayClassesAndTellsThePage() {
        WebViewActivity web = open(ServiceConfig.SHOP_ORDER_LIST);
        // Paygate "653" carries an aliPayment string. Under the default PayTask status, the result
        // goes back to the page as a javascript:nativeBridgeJs('pay', ...) call with payresult
        // false, and the same reason is shown as a toast. Without aliPayment the reason reports
        // that Alipay was not called up.
        web.jsBridgeNative("pay", "{\"paygate\":\"653\",\"aliPayment\":\"out_trade_no=W1&sign=S\"}");
        waitFor(() -> page().getLastLoadedUrl().startsWith("javascript:nativeBridgeJs('pay',"));
        assertTrue(page().getLastLoadedUrl().contains("\"payresult\":\"false\",\"reason\":\"支付取消\""));
        assertEquals("支付取消", toast());
        web.jsBridgeNative("pay", "{\"paygate\":\"653\"}");
        waitFor(() -> page().getLastLoadedUrl().contains("\"paygate\":\"653\",\"payresult\":\"false\",\"reason\":\"支付宝未调起！\""));

        // With the WeChat error code set to 0, the paygate "763" request with weChatPayment fields
        // reports payresult true to the page. The after-step resets the code.
        WXAPIFactory.setErrCodeForTest(0);
        web.jsBridgeNative("pay", "{\"paygate\":\"763\",\"weChatPayment\":{\"appid\":\"wx0000000000000000\",\"partnerid\":\"1480000000\","
                + "\"noncestr\":\"N\",\"prepayid\":\"wx1\",\"sign\":\"S\",\"timestamp\":\"1\"}}");
        waitFor(() -> page().getLastLoadedUrl().contains("\"payresult\":\"true\""));
    }

    @Test
    public void theBridgeServesLoginStepsShareHeadPullRechargeAndClose() throws InterruptedException {
        // Stores 4321 steps under today's formatted date so that getStepCount has a value to
        // report.
        DAO.getInstance().insert(TimeUtils.getDateFormat().toString(), 4321);
        WebViewActivity web = open(ServiceConfig.SHOP_PRODUCT_LIST);
        // The phone stored by notifyOnAndroid is what getDataToJs("0") returns, until exitApp
        // clears it to an empty string.
        web.notifyOnAndroid("{\"obj\":{\"user_phone\":\"13800000062\"}}");
        assertEquals("13800000062", web.getDataToJs("0"));
        web.exitApp();
        assertEquals("", web.getDataToJs("0"));
        assertTrue(web.getStepCount().endsWith("\"step\":\"4321\"}"));

        web.hidehead();
        settle(50);
        assertEquals(View.GONE, web.findViewById(R.id.re_title).getVisibility());
        web.showhead();
        web.isNeedPullRefresh("false");
        settle(50);
        assertEquals(View.VISIBLE, web.findViewById(R.id.re_title).getVisibility());
        assertFalse(web.findViewById(R.id.webview_pulllayout).isEnabled());

        // The title arrives percent-encoded and is decoded before it reaches ShareAction.
        web.shareOnDialogAndroid("%E7%82%B9%E7%82%B9", "", "内容", ServiceConfig.APP_SHARE);
        settle(50);
        assertEquals("点点", ShareAction.getLastShare().getTitle());
        assertEquals(ServiceConfig.APP_SHARE, ShareAction.getLastShare().getUrl());
        web.toCarbonrecharge();
        assertEquals(RechargeActivity.class.getName(), started(web).getComponent().getClassName());

        // backwindow runs on a plain thread, as bridge calls from page script do. The goBack is
        // seen only after settle, and because canGoBack is true the activity goes back rather than
        // finishing.
        page().setCanGoBack(true);
        Thread bridge = new Thread(web::backwindow);
        bridge.start();
        bridge.join();
        settle(50);
        assertEquals(1, page().getGoBackInvocations());
        assertFalse(web.isFinishing());
        web.closewindow();
        assertTrue(web.isFinishing());
    }

    @Test
    public void tokenPhoneAndLocationAreOnlyForTheAppsOwnPages() {
        login("13800000063");
        // A page outside ServiceConfig.HOST gets no token appended. Once the app's own page starts
        // loading such a page, the stored phone is cleared. Geolocation is granted to HOST's
        // origin and refused to the other origin.
        String news = "http://news.example.com/today?id=1";
        open(news);
        assertEquals(news, page().getLastLoadedUrl());

        WebViewActivity web = open(ServiceConfig.SHOP_PRODUCT_LIST);
        web.notifyOnAndroid("{\"obj\":{\"user_phone\":\"13800000063\"}}");
        boolean[] granted = new boolean[2];
        page().getWebChromeClient().onGeolocationPermissionsShowPrompt(ServiceConfig.HOST + "/",
                (origin, allow, retain) -> granted[0] = allow);
        assertFalse(page().getWebViewClient().shouldOverrideUrlLoading(view, news));
        page().getWebViewClient().onPageStarted(view, news, null);
        assertEquals("", web.getDataToJs("0"));
        page().getWebChromeClient().onGeolocationPermissionsShowPrompt("http://news.example.com/",
                (origin, allow, retain) -> granted[1] = allow);
        assertTrue(granted[0]);
        assertFalse(granted[1]);
    }

    @Test
    public void aPageThatAllowsSharingShowsTheShareButtonAndSharesWhenItIsTapped() {
        WebViewActivity web = open(ServiceConfig.AWARD);
        ShareAction before = ShareAction.getLastShare();
        // Passing "true" only prepares the share. By the time the page title has arrived the share
        // button is visible, but nothing is shared until it is tapped.
        web.shareOnAndroid("%E7%A2%B3%E5%B8%81", "", "走路得碳币", ServiceConfig.APP_SHARE, "true");
        page().getWebChromeClient().onReceivedTitle(view, "碳币奖励规则");
        settle(50);
        View share = web.findViewById(R.id.tittle_fenxiang);
        assertEquals(View.VISIBLE, share.getVisibility());
        assertSame(before, ShareAction.getLastShare());
        share.performClick();
        assertEquals("碳币", ShareAction.getLastShare().getTitle());
        assertEquals(ServiceConfig.APP_SHARE, ShareAction.getLastShare().getUrl());
    }

    @Test
    public void aLinklessOpenClosesAtOnce() {
        Activity host = host();
        // A null link still starts the page, and the page finishes itself during setup.
        JumpTools.openADActivity(host, null);
        assertTrue(next(host, WebViewActivity.class).isFinishing());
    }
}
