// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.Overlay (the Baidu SDK is not served here).
package com.baidu.mapapi.map;

/**
 * addOverlay 返回的覆盖物
 */
public class Overlay {

    Overlay() {
    }
}
