/*
 * Search reply holding a list of result entries; each entry carries a code, display text and
 * coordinates, all as strings. SearchDataAdapter reads the name and address of each entry to fill
 * its rows.
 */
package com.mitebex.pedometer.entity.response;

import com.mitebex.pedometer.module.BaseRspInt;

import java.util.List;

public class SearchRspEntity extends BaseRspInt {
    /** 搜索结果 */
    private List<ListBean> list;

    /**
     * The field has no initializer, so this returns null unless the parsed reply filled it.
     */
    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        /** 小区code */
        private String code;
        private String name;
        private String address;
        private String city;
        /**
         * Latitude and longitude are strings, so they must be parsed before any numeric use.
         */
        private String lat;
        private String lng;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }

        public String getCity() {
            return city;
        }

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }
    }
}
