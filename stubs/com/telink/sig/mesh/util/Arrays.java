package com.telink.sig.mesh.util;

/**
 * Stand-in for the Telink SIG-mesh SDK's byte array helper (SDK not served by any registry).
 */
public class Arrays {

    /**
     * Upper-case hex, two digits a byte, joined by separator: {0x0A, 0xFF} with ":" gives "0A:FF".
     * A null array gives "".
     */
    public static String bytesToHexString(byte[] array, String separator) {
        if (array == null) return "";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < array.length; i++) {
            if (i > 0 && separator != null) sb.append(separator);
            sb.append(String.format("%02X", array[i] & 0xFF));
        }
        return sb.toString();
    }
}
