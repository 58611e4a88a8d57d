// Stand-in for the Baidu map SDK's com.baidu.mapapi.SDKInitializer (the Baidu SDK is not served here).
package com.baidu.mapapi;

import android.content.Context;

/**
 * 记下全局 Context; MapView 在此之前创建会失败, 同真 SDK
 */
public class SDKInitializer {

    private static Context sContext;

    /**
     * This stub only keeps the application context; the Baidu SDK's initialize also loads its
     * native libraries.
     */
    public static void initialize(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }
}
