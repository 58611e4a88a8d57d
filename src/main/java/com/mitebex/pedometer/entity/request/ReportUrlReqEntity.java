/*
 * Wraps the order number whose report address is requested; it is fixed at construction.
 */
package com.mitebex.pedometer.entity.request;

public class ReportUrlReqEntity {
    /** 订单编号 */
    private String orderCode;

    public ReportUrlReqEntity(String orderCode) {
        this.orderCode = orderCode;
    }
}
