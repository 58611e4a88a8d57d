/*
 * Models a community ranking, with the ranked list wrapped inside a data object.
 */
package com.mitebex.pedometer.entity.response;

import com.mitebex.pedometer.module.BaseRspInt;

import java.util.List;

public class BuildRankRspEntity extends BaseRspInt {
    private DataBean data;

    /**
     * The two levels of nesting mean callers go through getData().getList(), and either step can
     * return null.
     */
    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /** 排行榜 */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            /** 小区code */
            private String code;
            private String title;
            private String addressFull;
            /** 平均分 */
            private String scoreavg;
            private String pic;
            /**
             * Coordinates default to 0.0 when absent.
             */
            private double lat;
            private double lng;

            public String getCode() {
                return code;
            }

            public String getTitle() {
                return title;
            }

            public String getAddressFull() {
                return addressFull;
            }

            /**
             * The average score is a String, unlike the double score in the list entity, so
             * numeric use needs parsing.
             */
            public String getScoreavg() {
                return scoreavg;
            }

            public String getPic() {
                return pic;
            }

            public double getLat() {
                return lat;
            }

            public double getLng() {
                return lng;
            }
        }
    }
}
