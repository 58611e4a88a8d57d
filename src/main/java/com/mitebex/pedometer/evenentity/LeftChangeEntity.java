/*
 * Immutable event value whose one flag is set by the constructor and never changed.
 */
package com.mitebex.pedometer.evenentity;

/**
 * 侧边栏地点有变化
 */
public class LeftChangeEntity {
    private boolean change;

    public LeftChangeEntity(boolean change) {
        this.change = change;
    }

    public boolean isChange() {
        return change;
    }
}
