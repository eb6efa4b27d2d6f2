package com.dradafen.iot.common;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * wifi工具类. Reads the current connection from WifiManager on every call; the SSID comes back
 * as the system gives it (usually in double quotes), and callers strip the quotes.
 */
public class WiFiUtil {
    private static WiFiUtil instance;
    private WifiManager wifiManager;

    private WiFiUtil(Context ctx) {
        // 获取系统WIFI服务
        wifiManager = (WifiManager) ctx.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public static WiFiUtil getInstance(Context ctx) {
        if (instance == null) {
            synchronized (WiFiUtil.class) {
                if (instance == null)
                    instance = new WiFiUtil(ctx);
            }
        }
        return instance;
    }

    private WifiInfo getConnectionInfo() {
        return wifiManager == null ? null : wifiManager.getConnectionInfo();
    }

    public int getWifiState() {
        return wifiManager == null ? WifiManager.WIFI_STATE_UNKNOWN : wifiManager.getWifiState();
    }

    public boolean isWifiEnabled() {
        return getWifiState() == WifiManager.WIFI_STATE_ENABLED;
    }

    /**
     * Wi-Fi counts as open while it is on or being switched on.
     */
    public boolean checkWifiOpen() {
        int state = getWifiState();
        return state == WifiManager.WIFI_STATE_ENABLED || state == WifiManager.WIFI_STATE_ENABLING;
    }

    /**
     * Asks the system to switch Wi-Fi on if it is off.
     */
    public void openWifi() {
        if (wifiManager != null && !wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        }
    }

    public String getSSID() {
        WifiInfo wifiInfo = getConnectionInfo();
        return wifiInfo == null ? "NULL" : wifiInfo.getSSID();
    }

    /**
     * The SSID of the network in use, or an empty string when Wi-Fi is not connected.
     */
    public String getConnectedSsid() {
        WifiInfo wifiInfo = getConnectionInfo();
        if (wifiInfo == null || wifiInfo.getNetworkId() == -1) return "";
        String ssid = wifiInfo.getSSID();
        return ssid == null ? "" : ssid;
    }

    public String getBSSID() {
        WifiInfo wifiInfo = getConnectionInfo();
        return wifiInfo == null ? "NULL" : wifiInfo.getBSSID();
    }

    /**
     * The IPv4 address of this phone on the Wi-Fi network, in dotted form.
     */
    public String getLocalIPAddress() {
        WifiInfo wifiInfo = getConnectionInfo();
        int ipAddress = wifiInfo == null ? 0 : wifiInfo.getIpAddress();
        return (ipAddress & 0xFF) + "." +
                ((ipAddress >> 8) & 0xFF) + "." +
                ((ipAddress >> 16) & 0xFF) + "." +
                (ipAddress >> 24 & 0xFF);
    }

    /**
     * True when the current link runs on the 5 GHz band (4900 to 5900 MHz), which the devices
     * cannot join.
     */
    public boolean is5GHz() {
        WifiInfo wifiInfo = getConnectionInfo();
        if (wifiInfo == null) return false;
        int frequency = wifiInfo.getFrequency();
        return frequency > 4900 && frequency < 5900;
    }
}
