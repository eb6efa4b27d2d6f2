package com.espressif.iot.esptouch.util;

import java.util.List;

/**
 * Stand-in for Espressif's EspTouch byte helper (library not served by any registry).
 */
public class ByteUtil {

    /**
     * The values as two-digit upper-case hex joined by ",0x": [1, 0x2A] gives "01,0x2A", which
     * reads "0x01,0x2A" after the caller's "0x".
     */
    public static String getListString(List<Integer> list) {
        if (list == null) return "";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) sb.append(",0x");
            sb.append(String.format("%02X", list.get(i)));
        }
        return sb.toString();
    }
}
