// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.Projection (the Baidu SDK is not served here).
// A linear mapping around the map's centre: 256 * 2^zoom pixels per 360 degrees.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public class Projection {

    private final MapStatus mStatus;
    private final int mWidth;
    private final int mHeight;

    Projection(MapStatus status, int width, int height) {
        mStatus = status;
        mWidth = width;
        mHeight = height;
    }

    public Point toScreenLocation(LatLng latLng) {
        double pxPerDegree = 256 * Math.pow(2, mStatus.zoom) / 360;
        LatLng center = mStatus.target != null ? mStatus.target : latLng;
        int x = (int) Math.round(mWidth / 2 + (latLng.longitude - center.longitude) * pxPerDegree);
        int y = (int) Math.round(mHeight / 2 - (latLng.latitude - center.latitude) * pxPerDegree);
        return new Point(x, y);
    }
}
