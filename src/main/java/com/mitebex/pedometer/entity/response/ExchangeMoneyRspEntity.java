/*
 * Models the money amount that a carbon-coin quantity converts to, as a single double.
 */
package com.mitebex.pedometer.entity.response;

import com.mitebex.pedometer.module.BaseRspInt;

public class ExchangeMoneyRspEntity extends BaseRspInt {
    /** 碳币对应的金额 */
    private double money;

    public double getMoney() {
        return money;
    }
}
