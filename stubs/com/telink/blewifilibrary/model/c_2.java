package com.telink.blewifilibrary.model;

/**
 * Stand-in for the Telink BLE Wi-Fi library's answer to custom data (library not served by any
 * registry; the app's sources name it c_2). a() is the result code (0 success), b() the device's
 * answer.
 */
public class c_2 {

    private final int code;
    private final String data;

    public c_2(int code, String data) {
        this.code = code;
        this.data = data;
    }

    public int a() {
        return code;
    }

    public String b() {
        return data;
    }
}
