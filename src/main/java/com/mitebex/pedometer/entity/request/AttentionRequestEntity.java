/*
 * Paged request for the attention list that carries the current position so distances can be
 * worked out. Fields are filled through setters, and any setter never called leaves its field at
 * 0: page 0, or a position of 0,0.
 */
package com.mitebex.pedometer.entity.request;

public class AttentionRequestEntity {
    /** 当前位置纬度, 用于计算距离 */
    private double lat;
    /** 当前位置经度 */
    private double lng;
    /** 页码, 从0开始 */
    private int pageIndex;
    /** 分页条数 */
    private int pageSize;

    public AttentionRequestEntity() {
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
