/*
 * Tracks whether the app is in the foreground by counting started activities through lifecycle
 * callbacks registered on the Application. Each change is posted on the default EventBus as an
 * event with what 60000. Its flag is true on entering the foreground and false on leaving it. One
 * shared instance is built on the first getInstance call, and isForeground reads the state these
 * callbacks maintain.
 */
package com.dradafen.smart.manager.mqtt.g;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.manager.event.EventMsgFactory;
import com.dradafen.smart.manager.event.EventMsgObject;

import org.greenrobot.eventbus.EventBus;

/**
 * app 前后台监听
 */
public class AppLifecycleTracker {
    private static AppLifecycleTracker instance;
    /**
     * Number of activities between onStart and onStop; zero means no activity is visible.
     */
    private int startedCount;
    private long stopTime;
    private boolean paused;
    /**
     * Starts true, so the app counts as foreground until the started count first drops to zero.
     */
    private boolean foreground = true;

    public boolean isForeground() {
        LogUtil.d("CustomLifecycleCallback", new StringBuilder("isForeground = ").append(foreground).append(this).toString());

        return foreground;
    }

    private AppLifecycleTracker(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

            @Override
            public void onActivityResumed(Activity activity) {
                // Only the first resume after going to the background posts an event. Later
                // resumes while already in the foreground just clear the pause state and stop
                // time.
                if (!foreground) {
                    foreground = true;
                    LogUtil.d("CustomLifecycleCallback", "APP进入前台" + this);
                    EventBus bus = EventBus.getDefault();
                    EventMsgObject event = EventMsgFactory.create(60000);
                    event.flag = true;
                    bus.post(event);
                }
                paused = false;
                stopTime = 0;
            }

            @Override
            public void onActivityPaused(Activity activity) {
                LogUtil.v("CustomLifecycleCallback", "onActivityPaused");
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                LogUtil.d("CustomLifecycleCallback", "onActivityStarted" + this);

                startedCount++;

            }

            @Override
            public void onActivityStopped(Activity activity) {
                LogUtil.d("CustomLifecycleCallback", "onActivityStopped" + this);


                // Switching from activity A to B starts B before A stops, so the count goes 1, 2,
                // 1 and never reaches zero. Only stopping the last visible activity does.
                startedCount--;

                if (startedCount == 0) {
                    LogUtil.d("CustomLifecycleCallback", "APP退出前台" + this);

                    stopTime = System.currentTimeMillis();
                    foreground = false;
                    EventBus bus = EventBus.getDefault();
                    EventMsgObject event = EventMsgFactory.create(60000);
                    event.flag = false;
                    bus.post(event);

                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    /**
     * The application argument is used only on the first call, which registers the callbacks.
     * Later calls return the existing instance and ignore the argument.
     */
    public static AppLifecycleTracker getInstance(Application application) {
        if (instance == null) {
            synchronized (AppLifecycleTracker.class) {
                LogUtil.d("CustomLifecycleCallback", "outInstance==null");
                if (instance == null) {
                    instance = new AppLifecycleTracker(application);
                }
            }

        }
        return instance;
    }


}
