/*
 * Immutable event value; the flag passed to the constructor is read back with isLogin().
 */
package com.mitebex.pedometer.evenentity;

/**
 * 登录(true)或退出(false)
 */
public class LoginSuccessEntity {
    private boolean login;

    public LoginSuccessEntity(boolean login) {
        this.login = login;
    }

    public boolean isLogin() {
        return login;
    }
}
