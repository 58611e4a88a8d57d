// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.BaiduMap (the Baidu SDK is not served here).
// Keeps overlays, markers, the map status and the shown InfoWindow; perform* do what a user's tap does.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);

        boolean onMapPoiClick(MapPoi mapPoi);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final MapView mMapView;
    private final List<OverlayOptions> mOverlays = new ArrayList<>();
    private final List<Marker> mMarkers = new ArrayList<>();
    // 默认: 北京天安门, 12 级, 同真 SDK
    private MapStatus mMapStatus = new MapStatus(new LatLng(39.914935, 116.403119), 12f);
    private InfoWindow mInfoWindow;
    private OnMapClickListener mMapClickListener;
    private OnMarkerClickListener mMarkerClickListener;

    BaiduMap(MapView mapView) {
        mMapView = mapView;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mMapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mMarkerClickListener = listener;
    }

    public Overlay addOverlay(OverlayOptions options) {
        mOverlays.add(options);
        if (options instanceof MarkerOptions) {
            Marker marker = new Marker(((MarkerOptions) options).getPosition(), ((MarkerOptions) options).getIcon());
            mMarkers.add(marker);
            return marker;
        }
        return new Overlay();
    }

    /**
     * 清空所有覆盖物及 InfoWindow
     */
    public void clear() {
        mOverlays.clear();
        mMarkers.clear();
        mInfoWindow = null;
    }

    public void showInfoWindow(InfoWindow infoWindow) {
        mInfoWindow = infoWindow;
    }

    public void hideInfoWindow() {
        mInfoWindow = null;
    }

    public void setMapStatus(MapStatusUpdate update) {
        mMapStatus = update.apply(mMapStatus);
    }

    /**
     * In this stub the update is applied at once, with no animation, unlike the SDK, which
     * animates the map toward the new status.
     */
    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    // 定位图层只是绘制, 替身不画
    public void setMyLocationEnabled(boolean enabled) {
    }

    public Projection getProjection() {
        return new Projection(mMapStatus, mMapView.getWidth(), mMapView.getHeight());
    }

    public MapStatus getMapStatus() {
        return mMapStatus;
    }

    public List<OverlayOptions> getOverlays() {
        return mOverlays;
    }

    public List<Marker> getMarkers() {
        return mMarkers;
    }

    public InfoWindow getInfoWindow() {
        return mInfoWindow;
    }

    /**
     * 用户点了地图上的一点
     */
    public void performMapClick(LatLng latLng) {
        if (mMapClickListener != null) {
            mMapClickListener.onMapClick(latLng);
        }
    }

    /**
     * 用户点了一个 Marker
     */
    public boolean performMarkerClick(Marker marker) {
        return mMarkerClickListener != null && mMarkerClickListener.onMarkerClick(marker);
    }
}
