/*
 * Carries a single boolean connection flag, set by the one constructor and changeable through
 * setWifiConnect; toString reports it.
 */
package com.mitebex.pedometer.entity;

/**
 * WIFI连接状态
 *
 */
public class WifiConnectEntry {

    private boolean isWifiConnect;

    public WifiConnectEntry(boolean isWifiConnect) {
        this.isWifiConnect = isWifiConnect;
    }

    @Override
    public String toString() {
        return "WifiConnectEntry{" +
                "isWifiConnect=" + isWifiConnect +
                '}';
    }

    public boolean isWifiConnect() {
        return isWifiConnect;
    }

    public void setWifiConnect(boolean wifiConnect) {
        isWifiConnect = wifiConnect;
    }
}
