/*
 * Response for chart data: a list of city groups, each with a name and a list of deal records.
 * Each record holds open, close, high, low and deal prices, a market average with its change
 * ratio, a deal change ratio, a deal count and amount, and a date string. The records carry the
 * same fields as QutationsRspEntity.RepListBean but are nested per city.
 */
package com.mitebex.pedometer.entity.response;

import com.mitebex.pedometer.module.BaseRspInt;

import java.util.List;

public class QutationsChartRspEntity extends BaseRspInt {


    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One city group; cityName is held both here and in each deal record, and nothing keeps the
     * two equal.
     */
    public static class ListBean {

        private String cityName;
        private List<DealsBean> deals;

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public List<DealsBean> getDeals() {
            return deals;
        }

        public void setDeals(List<DealsBean> deals) {
            this.deals = deals;
        }

        /**
         * One deal record. Numbers default to 0 and strings to null when unset, so 0.0 can mean
         * either a real zero or no value.
         */
        public static class DealsBean {

            /**
             * Price fields are doubles, but the close, deal, open, low and high setters take int.
             * A value set through them is a whole number widened on assignment: setLowPrice(12)
             * stores 12.0. The market average and ratio setters take double.
             */
            private double closePrice;
            private double dealPrice;
            private String cityId;
            private String cityName;
            private double marketAvgPriceUpDownRatio;
            /**
             * dealAmount and dealNum are int, unlike the prices.
             */
            private int dealAmount;
            private int dealNum;
            private double openPrice;
            private double marketAvgPrice;
            private double lowPrice;
            private double highPrice;
            private double dealUpDownRatio;
            /**
             * Held as text; nothing here parses the date or sorts the deals by it.
             */
            private String dealDate;

            public double getClosePrice() {
                return closePrice;
            }

            /**
             * The int argument widens to double, so only whole prices pass through this setter;
             * getClosePrice still returns double.
             */
            public void setClosePrice(int closePrice) {
                this.closePrice = closePrice;
            }

            public double getDealPrice() {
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

            public double getMarketAvgPriceUpDownRatio() {
                return marketAvgPriceUpDownRatio;
            }

            /**
             * Takes a double, so a fractional ratio such as 0.05 is kept as given, with no scaling
             * in this class.
             */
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

            public void setOpenPrice(int openPrice) {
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

            public void setLowPrice(int lowPrice) {
                this.lowPrice = lowPrice;
            }

            public double getHighPrice() {
                return highPrice;
            }

            public void setHighPrice(int highPrice) {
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
}
