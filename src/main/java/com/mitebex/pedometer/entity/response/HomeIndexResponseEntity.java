/*
 * Models the home screen's environment and weather snapshot: date text, score, weather text,
 * temperature range, wind, update time, and day and night weather codes.
 */
package com.mitebex.pedometer.entity.response;

import com.mitebex.pedometer.module.BaseRspInt;

public class HomeIndexResponseEntity extends BaseRspInt {
    /** 日期 */
    private String tiptime;
    /** 环境评分 */
    private float score;
    /** 天气 */
    private String weather;
    /** 最低温度 */
    private int tempmin;
    /** 最高温度 */
    private int tempmax;
    /** 风力 */
    private String windpower;
    /** 最后更新时间 */
    private String updateTime;
    /** 天气代码 */
    private WeatherIdBean weatherId;

    public String getTiptime() {
        return tiptime;
    }

    /**
     * score is a float here, while the list entities use double.
     */
    public float getScore() {
        return score;
    }

    public String getWeather() {
        return weather;
    }

    /**
     * Temperatures are ints, so the model holds no fractions, and nothing checks that tempmin is
     * no greater than tempmax.
     */
    public int getTempmin() {
        return tempmin;
    }

    public int getTempmax() {
        return tempmax;
    }

    public String getWindpower() {
        return windpower;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    /**
     * Returns null when no codes were sent. fa and fb are strings, so the codes are compared as
     * text, not as numbers.
     */
    public WeatherIdBean getWeatherId() {
        return weatherId;
    }

    public static class WeatherIdBean {
        /** 白天天气代码 */
        private String fa;
        /** 夜间天气代码 */
        private String fb;

        public String getFa() {
            return fa;
        }

        public String getFb() {
            return fb;
        }
    }
}
