// Stand-in for the Baidu location SDK's com.baidu.location.BDLocationListener (the Baidu SDK is not served here).
package com.baidu.location;

public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);

    void onConnectHotSpotMessage(String message, int type);
}
