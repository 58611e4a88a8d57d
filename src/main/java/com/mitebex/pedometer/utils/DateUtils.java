/*
 * Formats and parses dates with Locale.CHINA patterns: the current time, seven-day lists forward
 * or back from today, weekday labels and AM/PM. Each call makes its own SimpleDateFormat and
 * Calendar, so no formatter state is shared between calls.
 */
package com.mitebex.pedometer.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 日期工具
 */
public class DateUtils {

    // 年-月-日, 计步表和服务器 createDate 也用它
    public static final String fromatStr1 = "yyyy-MM-dd";
    // 天气的日期
    public static final String fromatStr2 = "MM/dd";
    // 步数刷新时间
    public static final String fromatStr3 = "HH:mm";

    /**
     * Full timestamp pattern, tried first by getDate.
     */
    private static final String FULL = "yyyy-MM-dd HH:mm:ss";

    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one; DAY_OF_WEEK runs from 1 for Sunday to 7 for
     * Saturday, so Sunday is index 0.
     */
    private static final String[] WEEKS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /**
     * @return 现在, yyyy-MM-dd HH:mm:ss (请求的 api_timespan)
     */
    public static String getTime() {
        return getTime(FULL);
    }

    public static String getTime(String format) {
        return new SimpleDateFormat(format, Locale.CHINA).format(new Date());
    }

    /**
     * @return 今天起 7 天的日期
     */
    public static List<String> get7date(String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.CHINA);
        Calendar c = Calendar.getInstance();
        List<String> list = new ArrayList<>();
        // Each day is formatted before one day is added, so entry 0 is today and entry 6 is six
        // days ahead. Adding to DAY_OF_MONTH rolls over month and year ends.
        for (int i = 0; i < 7; i++) {
            list.add(sdf.format(c.getTime()));
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return list;
    }

    /**
     * @return 今天起 7 天的星期, 第一天为 "今天"
     */
    public static List<String> get7week() {
        Calendar c = Calendar.getInstance();
        List<String> list = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            // Entry 0 is always 今天 whatever the weekday; later entries take their name from WEEKS.
            list.add(i == 0 ? "今天" : WEEKS[c.get(Calendar.DAY_OF_WEEK) - 1]);
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return list;
    }

    /**
     * @return 0 上午, 1 下午
     */
    public static int getAMPM() {
        // Calendar.AM_PM is 0 before noon and 1 from noon on.
        return Calendar.getInstance().get(Calendar.AM_PM);
    }

    /**
     * @return 最近 7 天, 0 为今天, 6 为六天前
     */
    public static List<String> getOldDate(String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.CHINA);
        Calendar c = Calendar.getInstance();
        List<String> list = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            list.add(sdf.format(c.getTime()));
            c.add(Calendar.DAY_OF_MONTH, -1);
        }
        return list;
    }

    /**
     * @return 今天, yyyy-MM-dd
     */
    public static String StringData() {
        return getTime(fromatStr1);
    }

    /**
     * 解析 yyyy-MM-dd HH:mm:ss 或 yyyy-MM-dd
     */
    public static Date getDate(String date) {
        // A string with a time part matches FULL. A date-only string fails that parse and is
        // retried with fromatStr1. If both parses fail, the result is null.
        try {
            return new SimpleDateFormat(FULL, Locale.CHINA).parse(date);
        } catch (ParseException e) {
            try {
                return new SimpleDateFormat(fromatStr1, Locale.CHINA).parse(date);
            } catch (ParseException e1) {
                return null;
            }
        }
    }
}
