/*
 * Holds a community-name search keyword and a city, with an optional position, all fixed by one of
 * two constructors.
 */
package com.mitebex.pedometer.entity.request;

public class SearchReqEntity {
    /** 搜索关键字(小区名) */
    private String name;
    /** 城市 */
    private String city;
    /** 位置 "lat,lng", 可为空 */
    private String position;

    /**
     * Leaves position null, for a search made without a location.
     */
    public SearchReqEntity(String name, String city) {
        this.name = name;
        this.city = city;
    }

    public SearchReqEntity(String name, String city, String position) {
        this.name = name;
        this.city = city;
        this.position = position;
    }
}
