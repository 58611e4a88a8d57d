/*
 * Gathers the fields of a report order, set one by one through setters after the empty
 * constructor. Two amounts travel side by side: checkPayMoney before the carbon-coin deduction and
 * payPrice after it.
 */
package com.mitebex.pedometer.entity.request;

public class OrderCreateReqEntity {
    /** 报告编号 */
    private String reportCode;
    /** 付款渠道码 */
    private String payCode;
    /** 应付金额(未抵扣) */
    private double checkPayMoney;
    /** 抵扣碳币后的支付金额 */
    private double payPrice;
    /** 使用的碳币 */
    private String carbonMoney;
    /** 小区code */
    private String lpCode;
    /** 买家用户编号 */
    private String buyerCode;
    /** 买家手机号 */
    private String buyerMobile;

    public OrderCreateReqEntity() {
    }

    public void setReportCode(String reportCode) {
        this.reportCode = reportCode;
    }

    public void setPayCode(String payCode) {
        this.payCode = payCode;
    }

    /**
     * The setters do not relate checkPayMoney, payPrice and carbonMoney to one another, so the
     * caller has to keep payPrice consistent with the coins used.
     */
    public void setCheckPayMoney(double checkPayMoney) {
        this.checkPayMoney = checkPayMoney;
    }

    public void setPayPrice(double payPrice) {
        this.payPrice = payPrice;
    }

    /**
     * carbonMoney is a String, unlike the double amounts, so the caller decides how the coin count
     * is formatted.
     */
    public void setCarbonMoney(String carbonMoney) {
        this.carbonMoney = carbonMoney;
    }

    public void setLpCode(String lpCode) {
        this.lpCode = lpCode;
    }

    public void setBuyerCode(String buyerCode) {
        this.buyerCode = buyerCode;
    }

    public void setBuyerMobile(String buyerMobile) {
        this.buyerMobile = buyerMobile;
    }
}
