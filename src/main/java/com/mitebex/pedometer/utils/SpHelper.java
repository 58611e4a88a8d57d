/*
 * Reads and writes strings in the private preferences file "sp_helper" through the context from
 * LitePalApplication, so callers pass no Context.
 */
package com.mitebex.pedometer.utils;

import android.content.Context;
import android.content.SharedPreferences;

import org.litepal.LitePalApplication;

/**
 * 应用级的简单键值 (用应用的 Context)
 */
public class SpHelper {

    private static SharedPreferences getSp() {
        return LitePalApplication.getContext().getSharedPreferences("sp_helper", Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return getSp().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        // apply writes asynchronously, but the value is readable in memory at once.
        getSp().edit().putString(key, value).apply();
    }
}
