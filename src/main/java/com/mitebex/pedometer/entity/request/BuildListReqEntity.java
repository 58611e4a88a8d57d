/*
 * Holds the parameters of a nearby-community list request. Each field is set through its own
 * setter after the empty constructor, and the class declares no getters.
 */
package com.mitebex.pedometer.entity.request;

public class BuildListReqEntity {
    /** 每页条数 */
    private int count;
    /** 页码 */
    private int page;
    /** 半径(米) */
    private int radius;
    /** 位置 "lat,lng" */
    private String position;
    /** 需要选中的小区code, 可为空 */
    private String lpCode;
    /** 城市 */
    private String city;

    /**
     * The constructor assigns nothing, so an unset int stays 0 and an unset String stays null.
     */
    public BuildListReqEntity() {
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    /**
     * Stores the string as given; the lat,lng text is not parsed or validated here.
     */
    public void setPosition(String position) {
        this.position = position;
    }

    public void setLpCode(String lpCode) {
        this.lpCode = lpCode;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
