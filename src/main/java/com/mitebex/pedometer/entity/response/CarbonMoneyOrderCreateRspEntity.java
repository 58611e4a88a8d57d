/*
 * Models the response to creating a carbon-coin order; it carries only the new order number, read
 * through its getter.
 */
package com.mitebex.pedometer.entity.response;

import com.mitebex.pedometer.module.BaseRspInt;

public class CarbonMoneyOrderCreateRspEntity extends BaseRspInt {
    /** 订单编号 */
    private String orderCode;

    public String getOrderCode() {
        return orderCode;
    }
}
