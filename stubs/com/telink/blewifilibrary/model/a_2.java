package com.telink.blewifilibrary.model;

/**
 * Stand-in for the Telink BLE Wi-Fi library's result of the security negotiation (library not
 * served by any registry; the app's sources name it a_2). a() is the result code, 0 success.
 */
public class a_2 {

    private final int code;

    public a_2(int code) {
        this.code = code;
    }

    public int a() {
        return code;
    }
}
