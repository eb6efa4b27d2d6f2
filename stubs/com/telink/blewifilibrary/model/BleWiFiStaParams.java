package com.telink.blewifilibrary.model;

/**
 * Stand-in for the Telink BLE Wi-Fi library's station parameters (library not served by any
 * registry): the network a device is to join.
 */
public class BleWiFiStaParams {

    private String ssid;
    private String password;

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
