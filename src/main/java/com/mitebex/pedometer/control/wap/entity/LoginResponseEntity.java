/*
 * Login result that a web page reports back after signing in; the base class supplies the common
 * response fields, and obj holds the user's phone number.
 */
package com.mitebex.pedometer.control.wap.entity;

import com.mitebex.pedometer.module.BaseRspInt;

/**
 * 页面登录后传来的登录信息
 */
public class LoginResponseEntity extends BaseRspInt {
    /** 登录信息 */
    private ObjBean obj;

    public ObjBean getObj() {
        return obj;
    }

    public static class ObjBean {
        /** 手机号 */
        private String user_phone;

        public String getUser_phone() {
            return user_phone;
        }
    }
}
