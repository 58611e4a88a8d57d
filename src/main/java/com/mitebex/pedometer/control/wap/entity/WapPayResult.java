/*
 * Payment outcome sent back to the web page. The app fills it through the setters. payresult is
 * the text "true" or "false" rather than a boolean, so the page has to compare strings.
 */
package com.mitebex.pedometer.control.wap.entity;

/**
 * 支付结果, 回传给页面
 */
public class WapPayResult {
    /** 支付网关 */
    private String paygate;
    /** "true" 成功, "false" 失败 */
    private String payresult;
    /** 失败原因 */
    private String reason;

    public WapPayResult() {
    }

    public void setPaygate(String paygate) {
        this.paygate = paygate;
    }

    public void setPayresult(String payresult) {
        this.payresult = payresult;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
