/*
 * WeChat payment parameters received from a web page and read through getters only. All six
 * fields, including timestamp, are held as strings, so any numeric use needs parsing by the
 * caller.
 */
package com.mitebex.pedometer.control.wap.entity;

/**
 * 页面传来的微信支付参数
 */
public class WapWeChatPayment {
    private String appid;
    private String partnerid;
    private String noncestr;
    private String prepayid;
    private String sign;
    private String timestamp;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getSign() {
        return sign;
    }

    public String getTimestamp() {
        return timestamp;
    }
}
