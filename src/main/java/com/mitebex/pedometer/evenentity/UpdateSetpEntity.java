/*
 * Immutable event value whose single update flag is fixed by the constructor.
 */
package com.mitebex.pedometer.evenentity;

/**
 * 更新步数
 */
public class UpdateSetpEntity {
    private boolean update;

    public UpdateSetpEntity(boolean update) {
        this.update = update;
    }

    public boolean isUpdate() {
        return update;
    }
}
