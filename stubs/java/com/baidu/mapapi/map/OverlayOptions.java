// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.OverlayOptions (the Baidu SDK is not served here).
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
