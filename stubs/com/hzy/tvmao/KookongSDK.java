package com.hzy.tvmao;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the IR remote library's (Kookong) entry point (com.hzy.tvmao.KookongSDK): only its
 * licence check, which always refuses. This build holds no licence key.
 */
public class KookongSDK {

    public static boolean init(Context context, String licenseKey) {
        Log.w("KookongSDK", "init refused: no IR library licence in this build");
        return false;
    }
}
