/*
 * Extends the base JavaScript bridge with page-level calls: showing or hiding the header,
 * switching pull-to-refresh, closing or going back, and sharing content directly or through a
 * dialog.
 */
package com.mitebex.pedometer.control.wap;

import android.webkit.JavascriptInterface;

public interface WapJSInterface extends BaseJSInterface {

    @JavascriptInterface
    public void showhead();
    @JavascriptInterface
    public void hidehead();
    @JavascriptInterface
    public void isNeedPullRefresh(String need);
    @JavascriptInterface
    public void closewindow();
    @JavascriptInterface
    public void backwindow();
    @JavascriptInterface
    public void shareOnAndroid(String title, String content, String contentUrl, String imageUrl, String imageBase64);
    @JavascriptInterface
    public void shareOnDialogAndroid(String shareTitle, String shareContent, String imageUrl, String clickShareUrl);
}
