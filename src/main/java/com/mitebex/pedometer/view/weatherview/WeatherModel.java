/*
 * Holds one day's forecast, filled through setters, with no checking or conversion.
 * WeatherItemView puts the strings straight into its text rows, and PicUtil.getDayWeatherPic
 * parses cw_am and cw_pm into icons. dayTemp and nightTemp are the two values WeatherView plots by
 * default.
 */
package com.mitebex.pedometer.view.weatherview;

/**
 * 一天的天气：日期、星期、白天/夜间天气（文字与代码）、最高/最低温度、风向风力、空气指数
 */
public class WeatherModel {

    private String date;
    private String week;
    private String dayWeather;
    private String nightWeather;
    private String windOrientation;
    private String windLevel;
    /**
     * This is passed as-is to PicUtil. A null, blank or non-numeric value falls back to its
     * default icon there.
     */
    private String cw_am;
    /**
     * This is read the same way as cw_am, for the icon below the chart.
     */
    private String cw_pm;
    /**
     * An unset value stays 0 and is plotted as 0 on the day line, which also stretches the shared
     * scale.
     */
    private int dayTemp;
    /**
     * This feeds the second line in WeatherView.lineValues and shares one min/max scale with
     * dayTemp.
     */
    private int nightTemp;
    /**
     * The int defaults to 0 when never set.
     */
    private int airLevel;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getDayWeather() {
        return dayWeather;
    }

    public void setDayWeather(String dayWeather) {
        this.dayWeather = dayWeather;
    }

    public String getNightWeather() {
        return nightWeather;
    }

    public void setNightWeather(String nightWeather) {
        this.nightWeather = nightWeather;
    }

    public String getWindOrientation() {
        return windOrientation;
    }

    public void setWindOrientation(String windOrientation) {
        this.windOrientation = windOrientation;
    }

    public String getWindLevel() {
        return windLevel;
    }

    public void setWindLevel(String windLevel) {
        this.windLevel = windLevel;
    }

    public String getCw_am() {
        return cw_am;
    }

    public void setCw_am(String cw_am) {
        this.cw_am = cw_am;
    }

    public String getCw_pm() {
        return cw_pm;
    }

    public void setCw_pm(String cw_pm) {
        this.cw_pm = cw_pm;
    }

    public int getDayTemp() {
        return dayTemp;
    }

    public void setDayTemp(int dayTemp) {
        this.dayTemp = dayTemp;
    }

    public int getNightTemp() {
        return nightTemp;
    }

    public void setNightTemp(int nightTemp) {
        this.nightTemp = nightTemp;
    }

    public int getAirLevel() {
        return airLevel;
    }

    public void setAirLevel(int airLevel) {
        this.airLevel = airLevel;
    }
}
