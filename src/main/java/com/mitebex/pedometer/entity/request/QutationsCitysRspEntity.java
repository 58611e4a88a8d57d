/*
 * Models the list of cities that have quotation data, where each entry pairs an id with a display
 * name.
 */
package com.mitebex.pedometer.entity.request;

import com.mitebex.pedometer.module.BaseRspInt;

import java.util.List;

public class QutationsCitysRspEntity extends BaseRspInt {
    /** 有行情的城市 */
    private List<CitysBean> citys;

    public List<CitysBean> getCitys() {
        return citys;
    }

    public static class CitysBean {
        private String cityId;
        private String cityName;

        /**
         * The public empty constructor lets entries be built in code and named with setCityName;
         * cityId then stays null.
         */
        public CitysBean() {
        }

        public String getCityId() {
            return cityId;
        }

        public String getCityName() {
            return cityName;
        }

        /**
         * cityName is the only settable field, so an entry's label can change while its cityId
         * stays the same.
         */
        public void setCityName(String cityName) {
            this.cityName = cityName;
        }
    }
}
