/*
 * Builds Baidu location options: address lookup, bd09ll coordinates, GPS on and a 1000 ms scan
 * span, as a new object on each call.
 */
package com.mitebex.pedometer.utils;

import com.baidu.location.LocationClientOption;

public class LocationUtils {

    /**
     * 定位参数: 需要地址, 百度经纬度坐标, 打开GPS
     */
    public static LocationClientOption getLoactionOptions() {
        LocationClientOption option = new LocationClientOption();
        option.setIsNeedAddress(true);
        option.setCoorType("bd09ll");
        option.setScanSpan(1000);
        option.setOpenGps(true);
        return option;
    }
}
