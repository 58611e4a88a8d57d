/*
 * Immutable event value whose single flag is fixed by the constructor.
 */
package com.mitebex.pedometer.evenentity;

/**
 * 地址编辑成功
 */
public class EditSuccessEntity {
    private boolean success;

    public EditSuccessEntity(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
