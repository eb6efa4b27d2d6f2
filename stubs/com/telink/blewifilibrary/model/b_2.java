package com.telink.blewifilibrary.model;

/**
 * Stand-in for the Telink BLE Wi-Fi library's result of configuring the station (library not
 * served by any registry; the app's sources name it b_2). a() is the result code (0 success), b()
 * the IP address the device got, c() its MAC.
 */
public class b_2 {

    private final int code;
    private final String ip;
    private final String mac;

    public b_2(int code, String ip, String mac) {
        this.code = code;
        this.ip = ip;
        this.mac = mac;
    }

    public int a() {
        return code;
    }

    public String b() {
        return ip;
    }

    public String c() {
        return mac;
    }
}
