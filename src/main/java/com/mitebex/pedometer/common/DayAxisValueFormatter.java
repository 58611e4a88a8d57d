/*
 * Labels a seven-day chart axis, with each value below 6 one more day before today, formatted as
 * two-digit month, dot, two-digit day.
 */
package com.mitebex.pedometer.common;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 里程柱状图的横轴: 0-6 是最近7天, 6 为今天
 */
public class DayAxisValueFormatter implements IAxisValueFormatter {

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // Rounding absorbs float noise; value 4.0 gives daysAgo 2, two days back, and values above
        // 6 give a negative daysAgo, i.e. a future date.
        int daysAgo = 6 - Math.round(value);
        if (daysAgo == 0) {
            return "今天";
        }
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -daysAgo);
        return new SimpleDateFormat("MM.dd", Locale.CHINA).format(calendar.getTime());
    }
}
