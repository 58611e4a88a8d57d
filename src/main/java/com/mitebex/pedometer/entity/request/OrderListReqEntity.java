package com.mitebex.pedometer.entity.request;

public class OrderListReqEntity {
    /** 分页条数 */
    private int pageSize;
    /** 页码, 从0开始 */
    private int pageIndex;
    /** 订单状态: 空 全部, 0 待付款, 1 已付款 */
    private String status;

    public OrderListReqEntity(int pageSize, int pageIndex, String status) {
        this.pageSize = pageSize;
        this.pageIndex = pageIndex;
        this.status = status;
    }
}
