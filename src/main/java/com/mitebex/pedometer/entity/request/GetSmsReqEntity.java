/*
 * Request body for SMS and password actions, keyed by phone number. Each constructor fills a
 * different subset of phone, SMS type, code and password. Only the phone and SMS type have
 * accessors.
 */
package com.mitebex.pedometer.entity.request;

public class GetSmsReqEntity {

    /**
     * 手机号
     */
    private String phoneNo;

    /**
     * 短信类型
     */
    private int smsType;

    /**
     * 验证码
     */
    private String validCode;

    /**
     * 设置的密码
     */
    private String passWord;


    /**
     * smsType is left at 0 here and in the two-string constructor, since an int field defaults to
     * zero.
     */
    public GetSmsReqEntity(String phoneNo, String validCode, String passWord) {
        this.phoneNo = phoneNo;
        this.validCode = validCode;
        this.passWord = passWord;
    }

    public GetSmsReqEntity(String phoneNo, int smsType) {
        this.phoneNo = phoneNo;
        this.smsType = smsType;
    }

    public GetSmsReqEntity(String phoneNo, String validCode) {
        this.phoneNo = phoneNo;
        this.validCode = validCode;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public int getSmsType() {
        return smsType;
    }

    public void setSmsType(int smsType) {
        this.smsType = smsType;
    }

    @Override
    public String toString() {
        // Reports only phoneNo and smsType, so the code and the password never appear in this
        // output.
        return "GetSmsReqEntity{" +
                "phoneNo='" + phoneNo + '\'' +
                ", smsType=" + smsType +
                '}';
    }
}
