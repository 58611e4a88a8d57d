/*
 * Immutable event value; its single flag is fixed at construction and read through isChange().
 */
package com.mitebex.pedometer.evenentity;

/**
 * 收藏地点增删(true 为添加)
 */
public class HomeViewSizeEntity {
    private boolean change;

    public HomeViewSizeEntity(boolean change) {
        this.change = change;
    }

    public boolean isChange() {
        return change;
    }
}
