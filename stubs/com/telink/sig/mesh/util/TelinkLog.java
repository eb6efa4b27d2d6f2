package com.telink.sig.mesh.util;

import android.util.Log;

/**
 * Stand-in for the Telink SIG-mesh SDK's logger (SDK not served by any registry); ENABLE switches
 * it.
 */
public class TelinkLog {

    public static boolean ENABLE = true;

    private static final String TAG = "SIG-Mesh";

    public static void d(String msg) {
        if (ENABLE) Log.d(TAG, msg);
    }

    public static void w(String msg) {
        if (ENABLE) Log.w(TAG, msg);
    }
}
