/*
 * Wraps the city for a hot-search request; the constructor sets it and nothing reads it back.
 */
package com.mitebex.pedometer.entity.request;

public class HotSearchReqEntity {
    /** 城市 */
    private String city;

    public HotSearchReqEntity(String city) {
        this.city = city;
    }
}
