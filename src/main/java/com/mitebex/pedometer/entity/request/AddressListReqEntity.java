/*
 * Paging request for the address list; both values are fixed at construction and have no getters.
 */
package com.mitebex.pedometer.entity.request;

public class AddressListReqEntity {
    /** 分页条数 */
    private int pageSize;
    /** 页码 */
    private int pageIndex;

    public AddressListReqEntity(int pageSize, int pageIndex) {
        this.pageSize = pageSize;
        this.pageIndex = pageIndex;
    }
}
