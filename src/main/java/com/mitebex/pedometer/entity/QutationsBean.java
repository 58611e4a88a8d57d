/*
 * Fixed pair of a city name and its price for the market list; both values are set at construction
 * and have no setters.
 */
package com.mitebex.pedometer.entity;

/**
 * 行情: 城市及其成交价
 */
public class QutationsBean {
    private String cityName;
    private double price;

    public QutationsBean(String cityName, double price) {
        this.cityName = cityName;
        this.price = price;
    }

    public String getCityName() {
        return cityName;
    }

    public double getPrice() {
        return price;
    }
}
