/*
 * Models the list of communities the user follows or has viewed. Each entry carries a title, full
 * address, picture, a pre-formatted distance and coordinates.
 */
package com.mitebex.pedometer.entity.response;

import com.mitebex.pedometer.module.BaseRspInt;

import java.util.List;

public class AttentionRespEntity extends BaseRspInt {
    /** 关注或浏览过的小区 */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        /** 小区code */
        private String code;
        private String title;
        private String addressFull;
        private String pic;
        /** 与当前位置的距离(km), 已格式化 */
        private String distance;
        /**
         * lat and lng default to 0.0 when absent, which is also a real coordinate, so a missing
         * position cannot be told apart from the origin.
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

        public String getPic() {
            return pic;
        }

        /**
         * Returns the server-formatted string; nothing is converted to a number here, so sorting
         * by distance would need parsing first.
         */
        public String getDistance() {
            return distance;
        }

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }
    }
}
