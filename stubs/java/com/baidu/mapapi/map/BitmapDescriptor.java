// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.BitmapDescriptor (the Baidu SDK is not served here).
// Keeps where the picture came from (a resource id or a view) instead of a bitmap.
package com.baidu.mapapi.map;

import android.view.View;

public class BitmapDescriptor {

    private final int mResId;
    private final View mView;

    BitmapDescriptor(int resId, View view) {
        mResId = resId;
        mView = view;
    }

    public int getResId() {
        return mResId;
    }

    public View getView() {
        return mView;
    }
}
