/*
 * Pairs an order number with an order status for a cancel request; both are fixed at construction.
 */
package com.mitebex.pedometer.entity.request;

public class OrderCancleReqEntity {
    /** 订单编号 */
    private String code;
    /** 订单状态 */
    private int status;

    public OrderCancleReqEntity(String code, int status) {
        this.code = code;
        this.status = status;
    }
}
