/*
 * Response holding a list of per-day weather entries on top of BaseRspInt. Each DateBean field has
 * a plain getter and setter with no conversion or checks. Field names keep their underscores and
 * short forms as written, and any lookup by name depends on that spelling.
 */
package com.mitebex.pedometer.entity.response;

import com.mitebex.pedometer.module.BaseRspInt;

import java.util.List;

public class FeatureWeatherRspEntity extends BaseRspInt {


    /**
     * Null until set, so callers must tell a null list apart from an empty one.
     */
    private List<DateBean> date;

    public List<DateBean> getDate() {
        return date;
    }

    public void setDate(List<DateBean> date) {
        this.date = date;
    }

    /**
     * One day's entry. Text fields stay null and the two int temperatures stay 0 when unset, so a
     * missing value and a real 0 look the same.
     */
    public static class DateBean {

        private String w_am;
        private String wind;
        /**
         * tmp_max and tmp_min are int and hold whole numbers only; the other values are kept as
         * strings with no parsing.
         */
        private int tmp_max;
        private String sunset;
        private String w_pm;
        private int tmp_min;
        private String cwd;
        private String sunrise;
        private String cw_pm;
        private String wd;
        private String cw_am;

        /**
         * Accessor names keep the field's underscore, e.g. getW_am for w_am and getTmp_max for
         * tmp_max.
         */
        public String getW_am() {
            return w_am;
        }

        public void setW_am(String w_am) {
            this.w_am = w_am;
        }

        public String getWind() {
            return wind;
        }

        public void setWind(String wind) {
            this.wind = wind;
        }

        public int getTmp_max() {
            return tmp_max;
        }

        public void setTmp_max(int tmp_max) {
            this.tmp_max = tmp_max;
        }

        public String getSunset() {
            return sunset;
        }

        public void setSunset(String sunset) {
            this.sunset = sunset;
        }

        public String getW_pm() {
            return w_pm;
        }

        public void setW_pm(String w_pm) {
            this.w_pm = w_pm;
        }

        public int getTmp_min() {
            return tmp_min;
        }

        public void setTmp_min(int tmp_min) {
            this.tmp_min = tmp_min;
        }

        public String getCwd() {
            return cwd;
        }

        public void setCwd(String cwd) {
            this.cwd = cwd;
        }

        public String getSunrise() {
            return sunrise;
        }

        public void setSunrise(String sunrise) {
            this.sunrise = sunrise;
        }

        public String getCw_pm() {
            return cw_pm;
        }

        public void setCw_pm(String cw_pm) {
            this.cw_pm = cw_pm;
        }

        public String getWd() {
            return wd;
        }

        public void setWd(String wd) {
            this.wd = wd;
        }

        public String getCw_am() {
            return cw_am;
        }

        public void setCw_am(String cw_am) {
            this.cw_am = cw_am;
        }
    }
}
