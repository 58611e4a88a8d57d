/*
 * LitePal-mapped record of the user: profile fields, the session token and the carbon-money
 * balances. Each field becomes a column, and rows are saved and loaded through the DataSupport
 * methods this class inherits.
 */
package com.mitebex.pedometer.db;

import org.litepal.crud.DataSupport;

/**
 * 登录用户 (表里有一行即已登录)
 */
public class UserInfoBean extends DataSupport {

    private String userToken;
    private String createTime;
    private String phone;
    private String userCode;
    private String updateTime;
    private String headPic;
    private String nickName;
    /**
     * The field name eMail gives the accessor names geteMail and seteMail; renaming the field also
     * changes the column that LitePal maps to it.
     */
    private String eMail;
    private String uuid;
    private String updateUser;
    private String createUser;
    /**
     * isLogin and createUser have setters but no getters in this class, so through its API they
     * can only be written, not read back.
     */
    private int isLogin;
    /**
     * LitePal's update skips fields that hold their Java default, 0 or 0.0, unless setToDefault
     * names them, so writing a zero balance through update needs that call; the doubles also hold
     * values such as 0.1 as the nearest binary fraction.
     */
    private double carbonMoney;
    private double income;
    private double expense;

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String geteMail() {
        return eMail;
    }

    public void seteMail(String eMail) {
        this.eMail = eMail;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getUpdateUser() {
        return updateUser;
    }

    public void setUpdateUser(String updateUser) {
        this.updateUser = updateUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public void setIsLogin(int isLogin) {
        this.isLogin = isLogin;
    }

    public double getCarbonMoney() {
        return carbonMoney;
    }

    public void setCarbonMoney(double carbonMoney) {
        this.carbonMoney = carbonMoney;
    }

    public double getIncome() {
        return income;
    }

    public void setIncome(double income) {
        this.income = income;
    }

    public double getExpense() {
        return expense;
    }

    public void setExpense(double expense) {
        this.expense = expense;
    }
}
