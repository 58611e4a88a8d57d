/*
 * Order-creation reply: adds the returned order code to the shared result code and message.
 */
package com.mitebex.pedometer.entity.response;

import com.mitebex.pedometer.module.BaseRspInt;

public class OrderCreateRspEntity extends BaseRspInt {
    /** 订单编号 */
    private String code;

    public String getCode() {
        return code;
    }
}
