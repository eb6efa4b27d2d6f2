package com.lorretra.applib.utils;

import com.lorretra.applib.smEncrypt.Util;

/**
 * Bits and bytes. Bit arrays and bit strings run from the most significant bit: the byte 5 gives
 * {0,0,0,0,0,1,0,1} and "00000101".
 */
public class BitUtil {

    /**
     * Bit index of value (0 is the lowest) as 0 or 1.
     */
    public static int get(int value, int index) {
        return (value >> index) & 1;
    }

    public static byte[] getBitArray(byte b) {
        byte[] bits = new byte[8];
        for (int i = 7; i >= 0; i--) {
            bits[i] = (byte) (b & 1);
            b = (byte) (b >> 1);
        }
        return bits;
    }

    public static String bitToString(byte b) {
        StringBuilder sb = new StringBuilder(8);
        for (byte bit : getBitArray(b)) {
            sb.append(bit);
        }
        return sb.toString();
    }

    /**
     * Big-endian: {0x00, 0x00, 0x01, 0x02} gives 258. Up to four bytes count.
     */
    public static int bytesToInt(byte[] bytes) {
        int value = 0;
        for (byte b : bytes) {
            value = (value << 8) | (b & 0xFF);
        }
        return value;
    }

    /**
     * The bytes as base-16 text, two digits each.
     */
    public static String get16FromBytes(byte[] bytes) {
        return Util.byteToHex(bytes);
    }
}
