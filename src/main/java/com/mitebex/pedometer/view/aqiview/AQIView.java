/*
 * WeatherView variant that plugs air-quality data into the base chart through three overrides.
 * Each column's item view is created with false as its third argument, and each day contributes
 * one line value, its AQI. Each value is labelled with its grade.
 */
package com.mitebex.pedometer.view.aqiview;

import android.content.Context;
import android.util.AttributeSet;

import com.mitebex.pedometer.view.weatherview.WeatherItemView;
import com.mitebex.pedometer.view.weatherview.WeatherModel;
import com.mitebex.pedometer.view.weatherview.WeatherView;

/**
 * 多日空气质量：每列星期、日期，其上画一条空气指数（WeatherModel.airLevel，AQI 数值）的线，点旁标数值与等级
 */
public class AQIView extends WeatherView {

    public AQIView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected WeatherItemView createItemView(WeatherModel model) {
        return new WeatherItemView(getContext(), model, false);
    }

    @Override
    protected int[] lineValues(WeatherModel model) {
        return new int[]{model.getAirLevel()};
    }

    @Override
    protected String valueText(int value) {
        String level;
        // Bands are inclusive at the top: 50 is 优, 51 is 良, 300 is 重度, and anything above 300 is
        // 严重; e.g. 120 becomes "120 轻度".
        if (value <= 50) {
            level = "优";
        } else if (value <= 100) {
            level = "良";
        } else if (value <= 150) {
            level = "轻度";
        } else if (value <= 200) {
            level = "中度";
        } else if (value <= 300) {
            level = "重度";
        } else {
            level = "严重";
        }
        return value + " " + level;
    }
}
