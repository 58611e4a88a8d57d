/*
 * Surroundings query filled through setters: radius is a whole number of metres, and position is
 * one "lat,lng" string, for example "30.5,114.3".
 */
package com.mitebex.pedometer.entity.request;

public class BuildEnvironReqEntity {
    /** 城市(不带"市") */
    private String city;
    /** 半径(米) */
    private int radius;
    /** 位置 "lat,lng" */
    private String position;

    public BuildEnvironReqEntity() {
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setPosition(String position) {
        this.position = position;
    }
}
