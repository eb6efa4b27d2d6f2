package com.tencent.bugly;

import android.content.Context;

/**
 * Part of the Bugly stand-in: the application context Bugly.init was given.
 */
public final class BuglyContext {
    private BuglyContext() {
    }

    public static Context get() {
        return Bugly.applicationContext;
    }
}
