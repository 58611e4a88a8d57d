/*
 * Holds a report level code and whether the order is a new purchase or an update; both are set
 * once in the constructor.
 */
package com.mitebex.pedometer.entity.request;

public class OrderConfirmReqEntity {
    /** 报告级别编号 */
    private String levelCode;
    /** new 新购买, update 更新 */
    private String type;

    public OrderConfirmReqEntity(String levelCode, String type) {
        this.levelCode = levelCode;
        this.type = type;
    }
}
