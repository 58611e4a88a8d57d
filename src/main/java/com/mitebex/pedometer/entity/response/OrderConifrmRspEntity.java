/*
 * Models an order confirmation: the user's carbon-coin balance, the amount due, the coin-to-money
 * ratio and the reports in the order. The ratio turns coins into a deduction: with a ratio of
 * 0.01, 500 coins offset 5.00.
 */
package com.mitebex.pedometer.entity.response;

import com.mitebex.pedometer.module.BaseRspInt;

import java.util.List;

public class OrderConifrmRspEntity extends BaseRspInt {
    /** 用户碳币余额 */
    private double carbonMoney;
    /** 应付金额 */
    private double payMoney;
    /** 一个碳币抵扣的金额 */
    private double carbonToMoneyRatio;
    private List<ReportListBean> reportList;

    public double getCarbonMoney() {
        return carbonMoney;
    }

    public double getPayMoney() {
        return payMoney;
    }

    /**
     * The model itself does not cap the deduction at payMoney. For example, a balance worth 8.00
     * against 5.00 due would need the caller to deduct only 5.00.
     */
    public double getCarbonToMoneyRatio() {
        return carbonToMoneyRatio;
    }

    public List<ReportListBean> getReportList() {
        return reportList;
    }

    public static class ReportListBean {
        /** 报告编号 */
        private String code;
        /** 小区code */
        private String housesCode;
        private String pic;
        private String title;
        private String levelName;
        private double price;

        public String getCode() {
            return code;
        }

        /**
         * housesCode holds the community code, which other entities name lpCode or code.
         */
        public String getHousesCode() {
            return housesCode;
        }

        public String getPic() {
            return pic;
        }

        public String getTitle() {
            return title;
        }

        public String getLevelName() {
            return levelName;
        }

        /**
         * The price of one report as a double; the model does not check that the prices add up to
         * payMoney.
         */
        public double getPrice() {
            return price;
        }
    }
}
