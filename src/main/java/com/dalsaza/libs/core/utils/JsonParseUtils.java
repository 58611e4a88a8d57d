/*
 * Converts objects to JSON and back through one shared Gson instance, mapping fields by name;
 * parse failures are logged and become null instead of exceptions.
 */
package com.dalsaza.libs.core.utils;

import com.google.gson.Gson;

/**
 * JSON 与对象互转, 按字段名
 */
public class JsonParseUtils {

    /**
     * Gson instances are thread-safe, so one static instance can serve all callers, including
     * HttpHelper's worker threads.
     */
    private static final Gson GSON = new Gson();

    public static String obj2Json(Object obj) {
        return GSON.toJson(obj);
    }

    /**
     * @return 解析失败时为 null
     */
    public static <T> T json2Obj(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (Exception e) {
            LogUtils.e("JsonParseUtils", "json2Obj " + clazz.getSimpleName() + ": " + e);
            return null;
        }
    }
}
