/*
 * Models the nearby-community list: the name of the current address plus a list of communities.
 * Each community has a code, name, address, image, pre-formatted distance, position string, score
 * and update time.
 */
package com.mitebex.pedometer.entity.response;

import com.mitebex.pedometer.module.BaseRspInt;

import java.util.List;

public class BuildListRspEntity extends BaseRspInt {
    /** 当前位置地址 */
    private String currname;
    /** 周边小区 */
    private List<ProjectlistBean> projectlist;

    public String getCurrname() {
        return currname;
    }

    public List<ProjectlistBean> getProjectlist() {
        return projectlist;
    }

    public static class ProjectlistBean {
        /** 小区code */
        private String number;
        private String name;
        private String address;
        private String img;
        /** 距离(km), 已格式化 */
        private String distance;
        /** "lat,lng" */
        private String position;
        /** 环境评分 */
        private double score;
        /** 最后更新时间 */
        private String updateTime;

        /**
         * The community code is held in a field named number, while other entities call it code.
         */
        public String getNumber() {
            return number;
        }

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }

        public String getImg() {
            return img;
        }

        public String getDistance() {
            return distance;
        }

        /**
         * Returned as one combined string, so a caller that needs numbers must split it at the
         * comma into latitude and longitude.
         */
        public String getPosition() {
            return position;
        }

        /**
         * Defaults to 0.0 when absent, which cannot be told apart from a real zero score.
         */
        public double getScore() {
            return score;
        }

        public String getUpdateTime() {
            return updateTime;
        }
    }
}
