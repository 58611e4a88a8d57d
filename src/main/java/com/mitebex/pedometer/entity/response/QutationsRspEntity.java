package com.mitebex.pedometer.entity.response;

import com.mitebex.pedometer.module.BaseRspInt;

import java.util.List;

public class QutationsRspEntity extends BaseRspInt {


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

    public static class RepListBean {

        private String cityId;
        private int closePrice;
        private int marketAvgPriceUpDownRatio;
        private int dealAmount;
        private String cityName;
        private int dealNum;
        private int openPrice;
        private int marketAvgPrice;
        private int dealPrice;
        private int lowPrice;
        private int highPrice;
        private int dealUpDownRatio;
        private String dealDate;

        public int getClosePrice() {
            return closePrice;
        }

        public void setClosePrice(int closePrice) {
            this.closePrice = closePrice;
        }

        public int getDealPrice() {
            return dealPrice;
        }

        public void setDealPrice(int dealPrice) {
            this.dealPrice = dealPrice;
        }

        public String getCityId() {
            return cityId;
        }

        public void setCityId(String cityId) {
            this.cityId = cityId;
        }

        public int getMarketAvgPriceUpDownRatio() {
            return marketAvgPriceUpDownRatio;
        }

        public void setMarketAvgPriceUpDownRatio(int marketAvgPriceUpDownRatio) {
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

        public int getOpenPrice() {
            return openPrice;
        }

        public void setOpenPrice(int openPrice) {
            this.openPrice = openPrice;
        }

        public int getMarketAvgPrice() {
            return marketAvgPrice;
        }

        public void setMarketAvgPrice(int marketAvgPrice) {
            this.marketAvgPrice = marketAvgPrice;
        }

        public int getLowPrice() {
            return lowPrice;
        }

        public void setLowPrice(int lowPrice) {
            this.lowPrice = lowPrice;
        }

        public int getHighPrice() {
            return highPrice;
        }

        public void setHighPrice(int highPrice) {
            this.highPrice = highPrice;
        }

        public int getDealUpDownRatio() {
            return dealUpDownRatio;
        }

        public void setDealUpDownRatio(int dealUpDownRatio) {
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
