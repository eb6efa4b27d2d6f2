package com.tencent.bugly;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Bugly's entry point (crash reporting and the Beta upgrade service). This machine
 * has no Bugly server: init only records the app id and logs that crash reports stay local.
 */
public class Bugly {
    private static final String TAG = "Bugly";
    static String appId;
    static Context applicationContext;

    public static void init(Context context, String appId, boolean isDebug) {
        Bugly.appId = appId;
        applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Log.i(TAG, "init appId=" + appId + " debug=" + isDebug + " (no Bugly server: crashes are only logged)");
    }
}
