/*
 * Location fix that serves as an event payload and, through LitePal's DataSupport base, as a row
 * that can be saved to the local database. All values are set once by the full constructor. Only
 * the type, latitude and longitude have getters; the remaining fields show up only in toString.
 */
package com.mitebex.pedometer.evenentity;

import org.litepal.crud.DataSupport;

/**
 * 定位结果 (事件, 也存库)
 */
public class LocationEntity extends DataSupport {

    private int mLocType;
    private String time;
    private double mLatitude;
    private double mLongitude;
    private float radius;
    private String addrStr;
    private String buildingName;

    /**
     * Kept private so application code must use the full constructor, while reflection-based
     * creation can still reach it.
     */
    private LocationEntity() {
    }

    public LocationEntity(int locType, String time, double lat, double lng, float radius, String addrStr,
                          String buildingName) {
        this.mLocType = locType;
        this.time = time;
        this.mLatitude = lat;
        this.mLongitude = lng;
        this.radius = radius;
        this.addrStr = addrStr;
        this.buildingName = buildingName;
    }

    public int getmLocType() {
        return mLocType;
    }

    public double getmLatitude() {
        return mLatitude;
    }

    public double getmLongitude() {
        return mLongitude;
    }

    @Override
    public String toString() {
        // Prints all seven fields, including the four that have no getter.
        return "LocationEntity{mLocType=" + mLocType + ", time=" + time + ", mLatitude=" + mLatitude
                + ", mLongitude=" + mLongitude + ", radius=" + radius + ", addrStr=" + addrStr
                + ", buildingName=" + buildingName + "}";
    }
}
