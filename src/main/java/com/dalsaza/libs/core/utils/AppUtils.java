/*
 * Collects app, device and network facts as plain strings and reads or writes a few values in the
 * private "config" SharedPreferences file. Preference access goes through the application context,
 * so any Context passed in reaches the same file. Lookups that can fail fall back to fixed
 * strings: empty for missing config values and the version name, "official" for the channel,
 * "none" when offline. The device UUID is generated on first request and read back from that file
 * afterwards.
 */
package com.dalsaza.libs.core.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.util.UUID;

/**
 * 应用与设备信息 (请求头 api_client 用)
 */
public class AppUtils {

    // 配置存放的 SharedPreferences 文件 (MyPreferences 也存在这里, 如 sqNum)
    public static final String CONFIG = "config";

    private static SharedPreferences getConfig(Context context) {
        return context.getApplicationContext().getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
    }

    public static String getConfigValue(String key, Context context) {
        // A missing key yields an empty string, not null, so callers can't tell an absent key from
        // a stored empty value.
        return getConfig(context).getString(key, "");
    }

    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The empty string spares callers from handling the checked exception.
            return "";
        }
    }

    /**
     * @return 屏幕尺寸 "宽*高"
     */
    public static String getScreen(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        // The result is width then height in pixels; a 1080 by 1920 display gives "1080*1920".
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    public static void saveScreenSize(Context context, String screen) {
        // apply writes to disk asynchronously, but the in-memory value is updated at once, so
        // getScreenSize sees it immediately.
        getConfig(context).edit().putString("screen", screen).apply();
    }

    public static String getScreenSize(Context context) {
        return getConfig(context).getString("screen", "");
    }

    /**
     * 设备唯一标识: 第一次生成 UUID 并保存
     */
    public static String getDeviceUuidFactory(Context context) {
        SharedPreferences sp = getConfig(context);
        // A null default marks the first call, distinguishing it from any stored string.
        String uuid = sp.getString("uuid", null);
        if (uuid == null) {
            // A random UUID stored in app preferences lasts until the app's data is cleared, so it
            // identifies the installation rather than the hardware.
            uuid = UUID.randomUUID().toString();
            sp.edit().putString("uuid", uuid).apply();
        }
        return uuid;
    }

    public static String getModelVersion() {
        return Build.MODEL;
    }

    public static String getOs() {
        return "android";
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getProduct() {
        return Build.MANUFACTURER;
    }

    /**
     * @return 渠道 (清单 meta-data UMENG_CHANNEL)
     */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Both checks are needed: metaData is null when the manifest declares no meta-data,
            // and the key may be absent.
            if (info.metaData != null && info.metaData.get("UMENG_CHANNEL") != null) {
                // String.valueOf is used because a numeric-looking manifest value is stored as a
                // number, not a String.
                return String.valueOf(info.metaData.get("UMENG_CHANNEL"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            // The failure is only logged, and the method falls through to the default channel.
            LogUtils.e("AppUtils", e.toString());
        }
        return "official";
    }

    /**
     * @return 运营商名称
     */
    public static String getOp(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A missing telephony service gives an empty string; otherwise the operator name is
        // returned as the system reports it.
        return tm == null ? "" : tm.getNetworkOperatorName();
    }

    /**
     * @return 网络类型: wifi / mobile / none
     */
    public static String getNetType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A network that exists but isn't connected, such as one still connecting, is reported as
        // none.
        if (info == null || !info.isConnected()) {
            return "none";
        }
        // Every connected type other than Wi-Fi, for example Ethernet, is reported as mobile.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }
}
