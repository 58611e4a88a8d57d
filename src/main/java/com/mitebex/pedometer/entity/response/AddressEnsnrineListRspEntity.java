/*
 * Models a list of saved places. Each entry has a name, address, city, district and coordinates,
 * all read-only through getters.
 */
package com.mitebex.pedometer.entity.response;

import com.mitebex.pedometer.module.BaseRspInt;

import java.util.List;

public class AddressEnsnrineListRspEntity extends BaseRspInt {
    /** 收藏的地点 */
    private List<DataBean> data;

    /**
     * Returns null if the list was never filled.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * Coordinates are kept as two separate doubles rather than one "lat,lng" string, and unset
     * values read as 0.0.
     */
    public static class DataBean {
        private String name;
        private String address;
        private String city;
        private String district;
        private double lat;
        private double lng;

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }

        public String getCity() {
            return city;
        }

        public String getDistrict() {
            return district;
        }

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }
    }
}
