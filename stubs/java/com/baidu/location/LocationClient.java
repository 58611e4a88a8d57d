// Stand-in for the Baidu location SDK's com.baidu.location.LocationClient (the Baidu SDK is not served here).
// A device with no GPS: start() posts one fix on the main looper, taken from setMockLocation
// (default: 北京市朝阳区建国路, a place of the stand-in server's data).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private static volatile BDLocation sMockLocation;

    /**
     * 设定以后 start() 给出的定位结果; null 恢复默认
     */
    public static void setMockLocation(BDLocation location) {
        sMockLocation = location;
    }

    private final List<BDLocationListener> mListeners = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private LocationClientOption mOption = new LocationClientOption();

    private final Runnable mDeliver = new Runnable() {
        @Override
        public void run() {
            BDLocation location = sMockLocation;
            if (location == null) {
                location = new BDLocation(BDLocation.TypeNetWorkLocation, 39.9219, 116.4436,
                        "北京市朝阳区建国路", "北京市", "朝阳区", "建国路");
            }
            if (!mOption.isNeedAddress) {
                location = location.withoutAddress();
            }
            for (BDLocationListener listener : new ArrayList<>(mListeners)) {
                listener.onReceiveLocation(location);
            }
        }
    };

    public LocationClient(Context context) {
        // 替身不需要 Context
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void setLocOption(LocationClientOption option) {
        mOption = option;
    }

    /**
     * 开始定位: 稍后在主线程送出一个结果
     */
    public void start() {
        mHandler.removeCallbacks(mDeliver);
        mHandler.post(mDeliver);
    }

    public void stop() {
        mHandler.removeCallbacks(mDeliver);
    }
}
