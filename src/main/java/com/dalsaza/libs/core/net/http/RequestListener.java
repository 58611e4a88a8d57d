/*
 * Base class with empty callbacks so callers override only those they need; HttpHelper calls
 * success or failure, then complete, once per request.
 */
package com.dalsaza.libs.core.net.http;

/**
 * 网络请求回调,均在主线程执行
 */
public class RequestListener {

    public RequestListener() {
    }

    /**
     * 请求成功并已解析
     */
    public void onHttpRequestSuccess(String url, HttpContext httpContext) {
    }

    /**
     * 请求失败
     */
    public void onHttpRequestFailed(String url, HttpContext httpContext) {
    }

    /**
     * 请求结束
     */
    public void onHttpRequestComplete(String url, HttpContext httpContext) {
    }
}
