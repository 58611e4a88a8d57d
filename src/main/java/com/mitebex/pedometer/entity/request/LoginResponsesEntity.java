/*
 * Models the login response: a user token plus a nested user record. Both are exposed only through
 * getters, so their values come from whatever fills the private fields.
 */
package com.mitebex.pedometer.entity.request;

import com.mitebex.pedometer.module.BaseRspInt;

public class LoginResponsesEntity extends BaseRspInt {
    private String userToken;
    private UserBean user;

    public String getUserToken() {
        return userToken;
    }

    public UserBean getUser() {
        return user;
    }

    /**
     * UserBean declares no constructor or setters. Every field stays null, or 0.0 for carbonMoney,
     * unless something fills it from outside.
     */
    public static class UserBean {
        private String createTime;
        private String phone;
        private String userCode;
        private String updateTime;
        private String createUser;
        private String uuid;
        private String updateUser;
        private double carbonMoney;

        public String getCreateTime() {
            return createTime;
        }

        public String getPhone() {
            return phone;
        }

        public String getUserCode() {
            return userCode;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public String getCreateUser() {
            return createUser;
        }

        public String getUuid() {
            return uuid;
        }

        public String getUpdateUser() {
            return updateUser;
        }

        /**
         * Returned as a double, so a fractional balance is kept rather than rounded.
         */
        public double getCarbonMoney() {
            return carbonMoney;
        }
    }
}
