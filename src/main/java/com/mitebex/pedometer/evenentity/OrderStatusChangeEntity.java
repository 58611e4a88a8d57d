/*
 * Immutable event value; its single change flag is fixed when the object is built.
 */
package com.mitebex.pedometer.evenentity;

/**
 * 订单状态改变
 */
public class OrderStatusChangeEntity {
    private boolean change;

    public OrderStatusChangeEntity(boolean change) {
        this.change = change;
    }

    public boolean isChange() {
        return change;
    }
}
