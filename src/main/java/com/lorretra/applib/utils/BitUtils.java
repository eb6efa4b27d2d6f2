package com.lorretra.applib.utils;

public class BitUtils {

    /**
     * Bit index of value (0 is the lowest) as 0 or 1.
     */
    public static int getBit(int value, int index) {
        return BitUtil.get(value, index);
    }
}
