package com.mitebex.pedometer.utils;

import android.text.format.DateFormat;

/**
 * 计步用的日期
 */
public class TimeUtils {

    /**
     * @return 今天, yyyy-MM-dd (计步表的 date)
     */
    public static CharSequence getDateFormat() {
        return DateFormat.format(DateUtils.fromatStr1, System.currentTimeMillis());
    }
}
