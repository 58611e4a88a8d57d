/*
 * A WebView that can lay a thin horizontal progress bar over its top edge while a page loads.
 * setShowLoading creates the bar lazily, and showProgress updates it. The two inner clients call
 * showProgress: the chrome client on every progress tick, and the view client with 0 when a page
 * starts and 100 when it finishes. The inner classes are non-static, so they must be created from
 * a MyWebView instance and drive that instance's bar. They have an effect only after they are
 * installed on the view and setShowLoading(true) has been called.
 */
package com.mitebex.pedometer.control.wap.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

/**
 * 应用内 WebView：可在顶部显示加载进度条
 */
public class MyWebView extends WebView {

    private boolean showLoading;
    private ProgressBar progressBar;

    public MyWebView(Context context) {
        super(context);
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 是否在页面加载时显示顶部进度条 */
    public void setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
        // The bar is built only once. Turning showLoading off later leaves it attached, and the
        // next showProgress call hides it.
        if (showLoading && progressBar == null) {
            progressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
            progressBar.setMax(100);
            progressBar.setVisibility(View.GONE);
            // 3dp converted to pixels and truncated by the int cast: at density 2.0 this gives
            // 6px, and at 2.75 it gives 8.25, stored as 8.
            int height = (int) (3 * getResources().getDisplayMetrics().density);
            // WebView is an AbsoluteLayout subclass, so these params pin the bar at x=0, y=0
            // across the full width.
            addView(progressBar, new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, 0, 0));
        }
    }

    private void showProgress(int progress) {
        if (progressBar != null) {
            progressBar.setProgress(progress);
            // The bar is visible only while loading display is on and progress is below 100: 45
            // shows it, while 100, or showLoading being false, hides it.
            progressBar.setVisibility(showLoading && progress < 100 ? View.VISIBLE : View.GONE);
        }
    }

    public class MyWebChromeClient extends VideoEnabledWebChromeClient {

        public MyWebChromeClient(View nonVideoLayout, ViewGroup videoLayout, View loadingView, MyWebView webView) {
            super(nonVideoLayout, videoLayout, loadingView, webView);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // super runs first so the video-handling parent keeps its behaviour, then the 0–100
            // value is forwarded to the bar.
            showProgress(newProgress);
        }
    }

    public class MyWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Resetting to 0 shows the bar again for a new navigation after the previous page hid
            // it at 100.
            showProgress(0);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Forcing 100 hides the bar even if the last progress tick stopped short of it.
            showProgress(100);
        }
    }
}
