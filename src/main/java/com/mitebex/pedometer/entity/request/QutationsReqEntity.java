/*
 * Holds a page size, a zero-based page index and an optional city id for a paged quotation
 * request; all three are fixed at construction.
 */
package com.mitebex.pedometer.entity.request;

public class QutationsReqEntity {
    /** 分页条数 */
    private int pageSize;
    /** 页码, 从0开始 */
    private int pageIndex;
    /** 城市id, 空为全国 */
    private String cityId;

    public QutationsReqEntity(int pageSize, int pageIndex, String cityId) {
        this.pageSize = pageSize;
        this.pageIndex = pageIndex;
        this.cityId = cityId;
    }
}
