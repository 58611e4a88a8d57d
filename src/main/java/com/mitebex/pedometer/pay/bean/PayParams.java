/*
 * Carries the parameters for one payment from the server reply to a PayFactory. WeiChatPay reads
 * only the WeChat request and AliPay reads only the signed order string. The order code is passed
 * on to the success page. BusinessUtils.getPayParams fills all three.
 */
package com.mitebex.pedometer.pay.bean;

/**
 * 支付参数
 */
public class PayParams {
    /** 微信支付参数 */
    private WeChatpaymentResult weiChatPayReq;
    /** 支付宝签名串 */
    private String aliSign;
    /** 订单编号 */
    private String orderCode;

    public PayParams() {
    }

    public WeChatpaymentResult getWeiChatPayReq() {
        return weiChatPayReq;
    }

    public void setWeiChatPayReq(WeChatpaymentResult weiChatPayReq) {
        this.weiChatPayReq = weiChatPayReq;
    }

    public String getAliSign() {
        return aliSign;
    }

    public void setAliSign(String aliSign) {
        this.aliSign = aliSign;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }
}
