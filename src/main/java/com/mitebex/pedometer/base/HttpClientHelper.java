/*
 * Contract for a component that starts its network requests given a Context.
 */
package com.mitebex.pedometer.base;

import android.content.Context;

/**
 * 网络请求
 */
public interface HttpClientHelper {

    void doHttp(Context context);
}
