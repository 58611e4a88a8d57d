// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.CircleOptions (the Baidu SDK is not served here).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class CircleOptions extends OverlayOptions {

    private int mFillColor;
    private LatLng mCenter;
    private int mRadius;

    public CircleOptions fillColor(int color) {
        mFillColor = color;
        return this;
    }

    public CircleOptions center(LatLng center) {
        mCenter = center;
        return this;
    }

    // 半径, 米
    public CircleOptions radius(int radius) {
        mRadius = radius;
        return this;
    }

    public int getFillColor() {
        return mFillColor;
    }

    public LatLng getCenter() {
        return mCenter;
    }

    public int getRadius() {
        return mRadius;
    }
}
