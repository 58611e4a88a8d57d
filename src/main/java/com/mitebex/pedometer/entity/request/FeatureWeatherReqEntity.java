/*
 * Carries the city, district and query type for a weather request; all three are fixed by the
 * constructor, and no accessors are declared.
 */
package com.mitebex.pedometer.entity.request;

public class FeatureWeatherReqEntity {
    /** 城市 */
    private String city;
    /** 区县 */
    private String area;
    /** B 天气预报, A 空气质量等级 */
    private String type;

    public FeatureWeatherReqEntity(String city, String area, String type) {
        this.city = city;
        this.area = area;
        this.type = type;
    }
}
