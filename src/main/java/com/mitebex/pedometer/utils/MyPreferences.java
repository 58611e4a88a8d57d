/*
 * Keeps strings and JSON-serialized objects in one private preferences file, always opened through
 * the application context. Objects (the key map and the login data) are written with
 * JsonParseUtils.obj2Json and read back with json2Obj. The readers replace a null result with an
 * empty object.
 */
package com.mitebex.pedometer.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalsaza.libs.core.utils.AppUtils;
import com.dalsaza.libs.core.utils.JsonParseUtils;
import com.mitebex.pedometer.control.wap.entity.LoginResponseEntity;

import java.util.HashMap;

/**
 * 启动配置与网页登录信息 (与 AppUtils.getConfigValue 同一个文件)
 */
public class MyPreferences {

    /**
     * The application context is used, so a passed Activity is not held by the preferences.
     */
    private static SharedPreferences getSp(Context context) {
        return context.getApplicationContext().getSharedPreferences(AppUtils.CONFIG, Context.MODE_PRIVATE);
    }

    /**
     * 序列号, 由 AppUtils.getConfigValue("sqNum", ctx) 读出
     */
    public static void saveSerialNumber(Context context, String serialNumber) {
        // apply writes in the background; readers see the new value in memory at once.
        getSp(context).edit().putString("sqNum", serialNumber).apply();
    }

    public static void saveKeys(Context context, HashMap<String, String> keys) {
        // The whole map is replaced as one JSON string under "keys".
        getSp(context).edit().putString("keys", JsonParseUtils.obj2Json(keys)).apply();
    }

    /**
     * @return 分享等第三方的 key, 没有时为空表
     */
    @SuppressWarnings("unchecked")
    public static HashMap<String, String> getKeys(Context context) {
        // The map is read back as a raw HashMap, hence the unchecked suppression.
        HashMap<String, String> keys = JsonParseUtils.json2Obj(getSp(context).getString("keys", null), HashMap.class);
        return keys == null ? new HashMap<String, String>() : keys;
    }

    public static void saveFirstUrl(Context context, String url) {
        getSp(context).edit().putString("firstUrl", url).apply();
    }

    public static String getFirstUrl(Context context) {
        return getSp(context).getString("firstUrl", "");
    }

    /**
     * @return 这个版本第一次打开为 "1" (同时记下), 否则 "0"
     */
    public static String getIsFirstOpenAppOnThisVersion(Context context, String version) {
        SharedPreferences sp = getSp(context);
        // There is one flag per version string, so each new version gets its own first open.
        String key = "opened_" + version;
        if (sp.getBoolean(key, false)) {
            return "0";
        }
        // The flag is set before "1" is returned, so a second call with the same version returns
        // "0" even before the write reaches disk.
        sp.edit().putBoolean(key, true).apply();
        return "1";
    }

    public static void saveLoginMsg(Context context, LoginResponseEntity.ObjBean loginMsg) {
        getSp(context).edit().putString("loginMsg", JsonParseUtils.obj2Json(loginMsg)).apply();
    }

    /**
     * @return 网页登录信息, 未登录时为空对象
     */
    public static LoginResponseEntity.ObjBean getLoginMsg(Context context) {
        LoginResponseEntity.ObjBean msg = JsonParseUtils.json2Obj(getSp(context).getString("loginMsg", null),
                LoginResponseEntity.ObjBean.class);
        return msg == null ? new LoginResponseEntity.ObjBean() : msg;
    }

    public static void cleanLogin(Context context) {
        // Removes only the login entry; afterwards getLoginMsg returns an empty ObjBean.
        getSp(context).edit().remove("loginMsg").apply();
    }
}
