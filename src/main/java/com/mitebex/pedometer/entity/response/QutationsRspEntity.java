/*
 * Response for a paged quotation list: repCount plus a list of RepListBean records. Each record
 * holds one city's prices, market average, change ratios, deal count and amount, and a date. All
 * accessors are plain getters and setters, and every price setter takes a double.
 */
package com.mitebex.pedometer.entity.response;

import com.mitebex.pedometer.module.BaseRspInt;

import java.util.List;

public class QutationsRspEntity extends BaseRspInt {


    /**
     * Not linked to repList in this class, so callers should not assume it equals repList.size().
     */
    private int repCount;
    private List<RepListBean> repList;

    public int getRepCount() {
        return repCount;
    }

    public void setRepCount(int repCount) {
        this.repCount = repCount;
    }

    public List<RepListBean> getRepList() {
        return repList;
    }

    public void setRepList(List<RepListBean> repList) {
        this.repList = repList;
    }

    /**
     * One city's quotation. Numeric fields default to 0 and strings to null when unset, so 0.0 can
     * mean a real zero or no value.
     */
    public static class RepListBean {

        private String cityId;
        private double closePrice;
        /**
         * Stored as given with no scaling; this class does not fix whether it is a fraction or a
         * percent.
         */
        private double marketAvgPriceUpDownRatio;
        /**
         * dealAmount and dealNum are int while the prices are double.
         */
        private int dealAmount;
        private String cityName;
        private int dealNum;
        private double openPrice;
        private double marketAvgPrice;
        private double dealPrice;
        private double lowPrice;
        private double highPrice;
        private double dealUpDownRatio;
        /**
         * Held as a string, with no date parsing here.
         */
        private String dealDate;

        public double getClosePrice() {
            return closePrice;
        }

        /**
         * Unlike the chart record's int setters, takes a double, so a value such as 12.5 is kept
         * whole.
         */
        public void setClosePrice(double closePrice) {
            this.closePrice = closePrice;
        }

        public double getDealPrice() {
            return dealPrice;
        }

        public void setDealPrice(double dealPrice) {
            this.dealPrice = dealPrice;
        }

        public String getCityId() {
            return cityId;
        }

        public void setCityId(String cityId) {
            this.cityId = cityId;
        }

        public double getMarketAvgPriceUpDownRatio() {
            return marketAvgPriceUpDownRatio;
        }

        public void setMarketAvgPriceUpDownRatio(double marketAvgPriceUpDownRatio) {
            this.marketAvgPriceUpDownRatio = marketAvgPriceUpDownRatio;
        }

        public int getDealAmount() {
            return dealAmount;
        }

        public void setDealAmount(int dealAmount) {
            this.dealAmount = dealAmount;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public int getDealNum() {
            return dealNum;
        }

        public void setDealNum(int dealNum) {
            this.dealNum = dealNum;
        }

        public double getOpenPrice() {
            return openPrice;
        }

        public void setOpenPrice(double openPrice) {
            this.openPrice = openPrice;
        }

        public double getMarketAvgPrice() {
            return marketAvgPrice;
        }

        public void setMarketAvgPrice(double marketAvgPrice) {
            this.marketAvgPrice = marketAvgPrice;
        }

        public double getLowPrice() {
            return lowPrice;
        }

        public void setLowPrice(double lowPrice) {
            this.lowPrice = lowPrice;
        }

        public double getHighPrice() {
            return highPrice;
        }

        public void setHighPrice(double highPrice) {
            this.highPrice = highPrice;
        }

        public double getDealUpDownRatio() {
            return dealUpDownRatio;
        }

        public void setDealUpDownRatio(double dealUpDownRatio) {
            this.dealUpDownRatio = dealUpDownRatio;
        }

        public String getDealDate() {
            return dealDate;
        }

        public void setDealDate(String dealDate) {
            this.dealDate = dealDate;
        }
    }
}
