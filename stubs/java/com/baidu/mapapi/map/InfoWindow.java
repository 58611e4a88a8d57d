// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.InfoWindow (the Baidu SDK is not served here).
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class InfoWindow {

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick();
    }

    private final View mView;
    private final LatLng mPosition;
    private final OnInfoWindowClickListener mListener;

    public InfoWindow(BitmapDescriptor bitmap, LatLng position, int yOffset, OnInfoWindowClickListener listener) {
        mView = bitmap.getView();
        mPosition = position;
        mListener = listener;
    }

    /**
     * 以 View 显示, 点击由 View 自己处理
     */
    public InfoWindow(View view, LatLng position, int yOffset) {
        mView = view;
        mPosition = position;
        mListener = null;
    }

    public View getView() {
        return mView;
    }

    public LatLng getPosition() {
        return mPosition;
    }

    /**
     * 用户点了弹框: 图片弹框调 OnInfoWindowClickListener, View 弹框点它的 View
     */
    public void performClick() {
        if (mListener != null) {
            mListener.onInfoWindowClick();
        } else if (mView != null) {
            mView.performClick();
        }
    }
}
