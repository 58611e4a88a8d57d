/*
 * Builds in code one vertical column of views for one WeatherModel: text rows and icons above and
 * below a blank view that only reserves space. The enclosing WeatherView reads that blank view's
 * position through getChartView and draws the temperature lines over it. With showWeather false,
 * only the week, the date and a shorter blank area are added.
 */
package com.mitebex.pedometer.view.weatherview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 一天一列：星期、日期、（白天天气、图标）、温度折线区、（夜间图标、天气、风向、风力）；
 * 折线由外层的 WeatherView 画在 getChartView() 的位置上
 */
public class WeatherItemView extends LinearLayout {

    /**
     * This view draws nothing; only its bounds matter to the chart drawing.
     */
    private final View chartView;

    public WeatherItemView(Context context, WeatherModel model, boolean showWeather) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setPadding(0, dp(8), 0, dp(8));
        addText(model.getWeek());
        addText(model.getDate());
        if (showWeather) {
            addText(model.getDayWeather());
            addIcon(PicUtil.getDayWeatherPic(model.getCw_am()));
        }
        chartView = new View(context);
        // WeatherView leaves 20dp at top and bottom of this area, so the lines span 70dp here or
        // 40dp without the weather rows.
        addView(chartView, new LayoutParams(LayoutParams.MATCH_PARENT, dp(showWeather ? 110 : 80)));
        if (showWeather) {
            addIcon(PicUtil.getDayWeatherPic(model.getCw_pm()));
            addText(model.getNightWeather());
            addText(model.getWindOrientation());
            addText(model.getWindLevel());
        }
    }

    public View getChartView() {
        return chartView;
    }

    private void addText(String text) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(12);
        // The text is kept to one line so long text cannot add rows. WeatherView takes the chart
        // position from the first column only, so the columns must line up.
        textView.setSingleLine();
        textView.setPadding(0, dp(2), 0, dp(2));
        addView(textView);
    }

    private void addIcon(int resId) {
        ImageView icon = new ImageView(getContext());
        icon.setImageResource(resId);
        addView(icon, new LayoutParams(dp(24), dp(24)));
    }

    private int dp(int value) {
        // The cast truncates. For example, a density of 2.75 times 8 gives 22 px.
        return (int) (value * getResources().getDisplayMetrics().density);
    }
}
