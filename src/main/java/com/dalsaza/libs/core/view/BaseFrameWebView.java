/*
 * A WebView subclass whose three constructors pass their arguments straight to the matching
 * WebView constructors and add no behavior of their own.
 */
package com.dalsaza.libs.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 基于WebView的二次开发
 */
public class BaseFrameWebView extends WebView {

	public BaseFrameWebView(Context context) {
		super(context);
	}

	public BaseFrameWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public BaseFrameWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
