/*
 * Holds a month span and an optional city id for a quotation-chart request; both are fixed at
 * construction.
 */
package com.mitebex.pedometer.entity.request;

public class QutationsChartReqEntity {
    /** 最近几个月: 1/3/6/12 */
    private int month;
    /** 城市id, 空为全国 */
    private String cityId;

    public QutationsChartReqEntity(int month, String cityId) {
        this.month = month;
        this.cityId = cityId;
    }
}
