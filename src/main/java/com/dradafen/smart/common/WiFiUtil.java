/*
 * Lazily creates one shared wrapper around WifiManager and reads Wi-Fi state and connection
 * details through it. SSID and BSSID are read again from the system on each call. The nested Data
 * enum gives integer codes for cipher types.
 */
package com.dradafen.smart.common;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * wifi工具类
 */

public class WiFiUtil {
    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully built
     * instance.
     */
    private static volatile WiFiUtil instance;
    private WifiManager wifiManager;
    private WifiInfo wifiInfo;

    private WiFiUtil(Context ctx) {
        // 获取系统WIFI服务
        wifiManager = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
        // 获取Wifi连接信息
        wifiInfo = wifiManager.getConnectionInfo();
    }

    /**
     * Only the first call's Context is used; later contexts are ignored once the instance exists.
     */
    public static WiFiUtil getInstance(Context ctx) {
        if (instance == null) {
            synchronized (WiFiUtil.class) {
                if (instance == null) {
                    instance = new WiFiUtil(ctx);
                }
            }
        }
        return instance;
    }

    public String getBssid() {
        wifiInfo = wifiManager.getConnectionInfo();
        // Returns the literal text NULL when no connection info is available.
        return wifiInfo == null ? "NULL" : wifiInfo.getBSSID();
    }

    public String getIpAddress2() {

        WifiManager wm = wifiManager;
        //得到IpV4地址
        int ipAddress = wm.getConnectionInfo().getIpAddress();
        // The int holds the first octet in its lowest byte, so bytes are read from low to high: a
        // low byte of 0xC0 becomes the leading 192.
        String ip = (ipAddress & 0xFF) + "." +
                ((ipAddress >> 8) & 0xFF) + "." +
                ((ipAddress >> 16) & 0xFF) + "." +
                (ipAddress >> 24 & 0xFF);
        return ip;

    }

    public String getSsid() {
        wifiInfo = wifiManager.getConnectionInfo();
        return wifiInfo == null ? "NULL" : wifiInfo.getSSID();
    }

    public boolean isWifiEnabled() {
        // 查看当前WIFI状态
        return wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED;
    }

    public enum Data {
        /**
         * Each cipher constant carries a fixed integer code from 0 to 3, returned by getValue.
         */
        WIFI_CIPHER_NOPASS(0), WIFI_CIPHER_WEP(1), WIFI_CIPHER_WPA(2), WIFI_CIPHER_WPA2(3);
        private final int value;

        Data(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

}
