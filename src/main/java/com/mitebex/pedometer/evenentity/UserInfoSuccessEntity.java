/*
 * Immutable event value; the success flag given to the constructor is read with isSuccess().
 */
package com.mitebex.pedometer.evenentity;

/**
 * 用户信息更新成功
 */
public class UserInfoSuccessEntity {
    private boolean success;

    public UserInfoSuccessEntity(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
