/*
 * Reads screen size, status bar height and the Wi-Fi MAC address from resources and system
 * services, returning 0 or an empty string when a lookup yields nothing.
 */
package com.dalsaza.libs.core.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * 屏幕、状态栏、MAC
 */
public class DeviceUtil {

    public static int getWindowWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getWindowHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 状态栏高度
     */
    public static int getStatusHeight(Context context) {
        // Looks up the framework dimen by name at runtime; getIdentifier returns 0 when it is
        // absent, which yields a height of 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int getStateBarHeight(Context context) {
        // Alias of getStatusHeight with the same result.
        return getStatusHeight(context);
    }

    public static String getMac(Context context) {
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wm == null ? null : wm.getConnectionInfo();
        // Empty when the Wi-Fi service or its connection info is unavailable.
        return info == null ? "" : info.getMacAddress();
    }
}
