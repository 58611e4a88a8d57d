/*
 * Pairs a payment channel code with the order to pay; both values are fixed by the constructor and
 * have no getters.
 */
package com.mitebex.pedometer.entity.request;

public class PayReqEntity {
    /** 付款渠道码 */
    private String payCode;
    /** 订单编号 */
    private String orderCode;

    public PayReqEntity(String payCode, String orderCode) {
        this.payCode = payCode;
        this.orderCode = orderCode;
    }
}
