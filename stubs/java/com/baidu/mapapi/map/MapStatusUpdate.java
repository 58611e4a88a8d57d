// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.MapStatusUpdate (the Baidu SDK is not served here).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * 对地图状态的一次改变: 中心点和/或缩放级别 (null 表示不变)
 */
public class MapStatusUpdate {

    private final LatLng mTarget;
    private final Float mZoom;

    MapStatusUpdate(LatLng target, Float zoom) {
        mTarget = target;
        mZoom = zoom;
    }

    MapStatus apply(MapStatus old) {
        return new MapStatus(mTarget != null ? mTarget : old.target, mZoom != null ? mZoom : old.zoom);
    }
}
