package com.telink.sig.mesh.util;

/**
 * Stand-in for the Telink SIG-mesh SDK's string helper (SDK not served by any registry).
 */
public class Strings {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
