/*
 * Collects the home-screen request parameters through setters after an empty constructor. Position
 * is the only field that can also be read back, through getPosition.
 */
package com.mitebex.pedometer.entity.request;

public class HomeIndexRequestEntity {
    /** 城市 */
    private String city;
    /** 页码 */
    private int pageIndex;
    /** 半径(米) */
    private int radius;
    /** 位置 "lat,lng" */
    private String position;

    public HomeIndexRequestEntity() {
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    /**
     * Returns null until setPosition has been called.
     */
    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }
}
