package com.lorretra.applib.common;

import android.app.Activity;

/**
 * The activity stack seen from the request layer; it is AppActivityManager's.
 */
public class AppManager {

    private static final AppManager instance = new AppManager();

    public static AppManager getInstance() {
        return instance;
    }

    public Activity currentActivity() {
        return AppActivityManager.getInstance().currentActivity();
    }

    public void finishAllActivity() {
        AppActivityManager.getInstance().finishAllActivity();
    }
}
