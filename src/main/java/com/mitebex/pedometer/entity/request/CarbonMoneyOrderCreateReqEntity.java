/*
 * Request body for creating a carbon money order. It holds the pay price, the carbon amount and
 * the pay channel code, all as strings with no numeric parsing. The one-argument constructor sets
 * only the carbon amount and leaves price and code null until the setters fill them.
 */
package com.mitebex.pedometer.entity.request;

public class CarbonMoneyOrderCreateReqEntity {

    /**
     * 付款金额
     */
    private String payPrice;

    /**
     * 碳金数额
     */
    private String carbonMoney;

    /**
     * 付款渠道码
     */
    private String payCode;

    public CarbonMoneyOrderCreateReqEntity(String pay_price, String carbon_money, String pay_code) {
        this.payPrice = pay_price;
        this.carbonMoney = carbon_money;
        this.payCode = pay_code;
    }

    /**
     * Sets carbonMoney only; payPrice and payCode stay null.
     */
    public CarbonMoneyOrderCreateReqEntity(String carbon_money) {
        this.carbonMoney = carbon_money;
    }

    public String getPayPrice() {
        return payPrice;
    }

    public void setPayPrice(String payPrice) {
        this.payPrice = payPrice;
    }

    public String getCarbonMoney() {
        return carbonMoney;
    }

    public void setCarbonMoney(String carbonMoney) {
        this.carbonMoney = carbonMoney;
    }

    public String getPayCode() {
        return payCode;
    }

    public void setPayCode(String payCode) {
        this.payCode = payCode;
    }

    @Override
    public String toString() {
        // Prints all three fields, and a null shows as 'null' inside the quotes.
        return "CarbonMoneyOrderCreateReqEntity{" +
                "payPrice='" + payPrice + '\'' +
                ", carbonMoney='" + carbonMoney + '\'' +
                ", payCode='" + payCode + '\'' +
                '}';
    }
}
