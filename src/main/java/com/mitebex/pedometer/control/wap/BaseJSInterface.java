/*
 * Declares the native methods that JavaScript in a WebView can call once an implementation is
 * added to it; each carries @JavascriptInterface so the WebView exposes it.
 */
package com.mitebex.pedometer.control.wap;

import android.webkit.JavascriptInterface;

public interface BaseJSInterface {
    /**
     * 与js交互接口
     */

    @JavascriptInterface
    @Deprecated
    void notifyOnAndroid(String paramsJSON);

    @JavascriptInterface
    void jsBridgeNative(String type,String extra);

    @JavascriptInterface
    public void exitApp();

    @JavascriptInterface
    public String getStepCount();

    @JavascriptInterface
    public String getDataToJs(String type);
}
