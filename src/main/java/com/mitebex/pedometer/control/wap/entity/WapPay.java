/*
 * Payment request a web page hands to the app: paygate chooses the channel, weChatPayment holds
 * the WeChat parameters and aliPayment the Alipay order string. There are only getters, so the
 * fields are set reflectively, for example by a JSON parser.
 */
package com.mitebex.pedometer.control.wap.entity;

/**
 * 页面调起支付时传来的参数
 */
public class WapPay {
    /** 支付网关: 763 微信, 653 支付宝 */
    private String paygate;
    /** 微信支付参数 */
    private WapWeChatPayment weChatPayment;
    /** 支付宝签名串 */
    private String aliPayment;

    public String getPaygate() {
        return paygate;
    }

    public WapWeChatPayment getWeChatPayment() {
        return weChatPayment;
    }

    public String getAliPayment() {
        return aliPayment;
    }
}
