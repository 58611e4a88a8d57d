/*
 * User-profile reply holding one nested user object with identity, contact, audit and money
 * fields. Every field is read-only through getters, with no setters.
 */
package com.mitebex.pedometer.entity.response;

import com.mitebex.pedometer.module.BaseRspInt;

public class UserInfoResponseEntity extends BaseRspInt {
    /**
     * Stays null unless the parsed reply included a user object, because the field has no
     * initializer.
     */
    private UserBean user;

    public UserBean getUser() {
        return user;
    }

    public static class UserBean {
        /** 0 已登录, 1 未登录 */
        private int isLogin;
        private String createTime;
        private String phone;
        private String userCode;
        private String updateTime;
        private String headPic;
        private String createUser;
        private String nickName;
        private String eMail;
        private String uuid;
        private String updateUser;
        /**
         * Money figures are doubles, so sums of them can pick up floating-point rounding.
         */
        private double carbonMoney;
        /** 昨日收入 */
        private double income;
        /** 昨日支出 */
        private double expense;

        /**
         * The sense is inverted: 0 means logged in, so callers must compare against 0 rather than
         * treat the value as a true/false flag.
         */
        public int getIsLogin() {
            return isLogin;
        }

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

        public String getHeadPic() {
            return headPic;
        }

        public String getCreateUser() {
            return createUser;
        }

        public String getNickName() {
            return nickName;
        }

        public String getEMail() {
            return eMail;
        }

        public String getUuid() {
            return uuid;
        }

        public String getUpdateUser() {
            return updateUser;
        }

        public double getCarbonMoney() {
            return carbonMoney;
        }

        public double getIncome() {
            return income;
        }

        public double getExpense() {
            return expense;
        }
    }
}
