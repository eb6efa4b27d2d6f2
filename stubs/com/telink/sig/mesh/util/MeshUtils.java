package com.telink.sig.mesh.util;

import java.security.SecureRandom;

/**
 * Stand-in for the Telink SIG-mesh SDK's mesh helper (SDK not served by any registry).
 */
public class MeshUtils {

    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * Random bytes, for keys.
     */
    public static byte[] generateRandom(int length) {
        byte[] data = new byte[length];
        RANDOM.nextBytes(data);
        return data;
    }
}
