package com.lorretra.applib.smEncrypt;

/**
 * Number and byte conversions to hexadecimal text.
 */
public class Util {

    /**
     * Uppercase hex, two digits per byte: {0x0A, 0xFF} gives "0AFF". Null gives "".
     */
    public static String byteToHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            String hex = Integer.toHexString(b & 0xFF);
            if (hex.length() == 1) {
                sb.append('0');
            }
            sb.append(hex);
        }
        return sb.toString().toUpperCase();
    }

    /**
     * Uppercase hex of a number, padded with a leading 0 to an even length: 10 gives "0A", 4509
     * gives "119D".
     */
    public static String algorismToHEXString(int algorism) {
        String result = Integer.toHexString(algorism).toUpperCase();
        if (result.length() % 2 == 1) {
            result = "0" + result;
        }
        return result;
    }
}
