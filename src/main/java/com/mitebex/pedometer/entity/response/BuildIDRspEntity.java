/*
 * Models the lookup of the community at the current location, giving its code, name, city and
 * coordinates in one nested project.
 */
package com.mitebex.pedometer.entity.response;

import com.mitebex.pedometer.module.BaseRspInt;

public class BuildIDRspEntity extends BaseRspInt {
    /** 当前位置对应的小区, 没有为 null */
    private ProjectBean project;

    /**
     * Callers have to check for null before reading the nested fields.
     */
    public ProjectBean getProject() {
        return project;
    }

    public static class ProjectBean {
        /** 小区code */
        private String code;
        private String name;
        private String city;
        private double lat;
        private double lng;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public String getCity() {
            return city;
        }

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }
    }
}
