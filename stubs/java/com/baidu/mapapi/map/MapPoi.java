// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.MapPoi (the Baidu SDK is not served here).
package com.baidu.mapapi.map;

/**
 * 地图上的兴趣点; app 只收不读
 */
public class MapPoi {
}
