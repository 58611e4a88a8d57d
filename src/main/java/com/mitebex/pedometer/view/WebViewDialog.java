/*
 * Shows a web page in a fresh title-less dialog. Each showDialog call builds a new Dialog and
 * WebView on the given context, enables JavaScript, loads the url and shows it; tapping outside
 * closes it. getInstance hands back one shared instance, which holds no state of its own.
 */
package com.mitebex.pedometer.view;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 弹窗网页（如空气质量说明）：对话框里用 WebView 打开 url
 */
public class WebViewDialog {

    private static WebViewDialog instance;

    public static WebViewDialog getInstance(Context context) {
        if (instance == null) {
            instance = new WebViewDialog();
        }
        return instance;
    }

    public void showDialog(Context context, String url) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        WebView webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        dialog.setContentView(webView);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        webView.loadUrl(url);
        dialog.show();
    }
}
