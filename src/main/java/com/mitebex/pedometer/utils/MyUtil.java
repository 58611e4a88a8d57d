/*
 * Shortens a province, city or full address to the bare city name.
 */
package com.mitebex.pedometer.utils;

import android.text.TextUtils;

public class MyUtil {

    /**
     * 取出城市名(不带"市"), 也可以从完整地址中取, 如"广东省广州市天河区" → "广州"
     */
    public static String formatCity(String address) {
        // null and "" are returned unchanged.
        if (TextUtils.isEmpty(address)) {
            return address;
        }
        String city = address;
        // The string is cut before the first 市, then everything through the last 省 or 自治区 is
        // dropped. A string with none of these is returned as is.
        int end = city.indexOf("市");
        if (end >= 0) {
            city = city.substring(0, end);
        }
        for (String province : new String[]{"省", "自治区"}) {
            int index = city.lastIndexOf(province);
            if (index >= 0) {
                city = city.substring(index + province.length());
            }
        }
        return city;
    }
}
