// Stand-in for the Baidu location SDK's com.baidu.location.LocationClientOption (the Baidu SDK is not served here).
package com.baidu.location;

public class LocationClientOption {

    boolean isNeedAddress;
    String coorType = "gcj02";
    int scanSpan;
    boolean openGps;

    // 是否要地址 (城市、区、街道); 不要时结果里地址为空, 同真 SDK
    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }
}
