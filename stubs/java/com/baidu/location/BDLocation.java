// Stand-in for the Baidu location SDK's com.baidu.location.BDLocation (the Baidu SDK is not served here).
// A test or the start builds one with the public constructor and hands it to LocationClient.setMockLocation.
package com.baidu.location;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class BDLocation {

    public static final int TypeGpsLocation = 61;
    public static final int TypeCacheLocation = 65;
    public static final int TypeNetWorkLocation = 161;

    private final int locType;
    private final String time;
    private final double latitude;
    private final double longitude;
    private final String addrStr, city, district, street;

    public BDLocation(int locType, double latitude, double longitude, String addrStr, String city, String district, String street) {
        this.locType = locType;
        this.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        this.latitude = latitude;
        this.longitude = longitude;
        this.addrStr = addrStr;
        this.city = city;
        this.district = district;
        this.street = street;
    }

    // 不要地址时的同一定位结果
    BDLocation withoutAddress() {
        return new BDLocation(locType, latitude, longitude, null, null, null, null);
    }

    public int getLocType() {
        return locType;
    }

    public String getTime() {
        return time;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    // 精度半径, 米
    public float getRadius() {
        // This is fixed in this stub: 10 for a GPS fix and 40 otherwise, unlike the SDK, which
        // reports each fix's own accuracy radius.
        return locType == TypeGpsLocation ? 10f : 40f;
    }

    public String getAddrStr() {
        return addrStr;
    }

    // 只有室内定位才有楼宇名
    public String getBuildingName() {
        return null;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }
}
