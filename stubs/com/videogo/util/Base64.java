package com.videogo.util;

/**
 * Stand-in for the camera open SDK's Base64 (com.videogo.util.Base64), used to read device QR
 * codes; decodes standard Base64 through android.util.Base64.
 */
public class Base64 {

    public static byte[] decode(String data) {
        return android.util.Base64.decode(data, android.util.Base64.DEFAULT);
    }
}
