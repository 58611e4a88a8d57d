// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.MapView (the Baidu SDK is not served here).
// A plain View that draws no map; its BaiduMap keeps what the app puts on it.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.mapapi.SDKInitializer;

public class MapView extends View {

    private final BaiduMap mMap;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (SDKInitializer.getContext() == null) {
            throw new IllegalStateException("you have not supplyed the global app context info from SDKInitializer.initialize(Context) function.");
        }
        mMap = new BaiduMap(this);
    }

    public BaiduMap getMap() {
        return mMap;
    }

    // 缩放按钮只是绘制, 替身不画
    public void showZoomControls(boolean show) {
    }

    // 替身没有要释放的地图资源
    public void onDestroy() {
    }
}
