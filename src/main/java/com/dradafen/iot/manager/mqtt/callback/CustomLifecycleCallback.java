/*
 * Tracks whether any activity of the app is visible by counting activity starts and stops. When
 * the count drops to zero it posts event 60000 on EventBus with false, and it posts 60000 with
 * true on the next resume. getInstance registers the lifecycle callbacks on its first call only,
 * so state is tracked from then on. It also keeps a soft reference to the most recently resumed
 * activity.
 */
package com.dradafen.iot.manager.mqtt.callback;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.lorretra.applib.utils.LogUtil;
import com.dradafen.iot.common.EventMsgObjFactory;

import java.lang.ref.SoftReference;

import org.greenrobot.eventbus.EventBus;

public class CustomLifecycleCallback {
    private static final String TAG = "CustomLifecycleCallback";
    /**
     * Started minus stopped activities, e.g. A starts (1), B starts (2), A stops (1): still
     * foreground; B stops (0): background.
     */
    private int activityCount;
    private boolean isScreenOff;
    private long backgroundStamp;//进入后台时间戳
    /**
     * Starts true, so the first resume after launch posts no foreground event.
     */
    private boolean isForeground = true;
    /**
     * A soft reference, so the held activity can still be reclaimed by the garbage collector.
     */
    private SoftReference<Activity> activityWeakReference;
    private static CustomLifecycleCallback mInstance;

    public boolean isForeground() {
        return isForeground;
    }

    private CustomLifecycleCallback(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                LogUtil.d(TAG, "onActivityStarted");
                activityCount += 1;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Only a return from the background posts the event, so moving between activities
                // posts nothing.
                if (!isForeground) {
                    isForeground = true;
                    LogUtil.d(TAG, "APP进入前台");
                    EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(60000).append(true));
                }

                isScreenOff = false;
                // Resume clears the background timestamp set in onActivityStopped.
                backgroundStamp = 0;
                activityWeakReference = new SoftReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                LogUtil.v(TAG, "onActivityPaused");
            }

            @Override
            public void onActivityStopped(Activity activity) {
                LogUtil.d(TAG, "onActivityStopped");
                activityCount -= 1;
                if (activityCount == 0) {
                    LogUtil.d(TAG, "APP退出前台");
                    backgroundStamp = System.currentTimeMillis();
                    isForeground = false;
                    EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(60000).append(false));
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * Synchronized so concurrent first calls cannot register the lifecycle callbacks twice; the
     * application argument is ignored after the first call.
     */
    public static synchronized CustomLifecycleCallback getInstance(Application application) {
        if (mInstance == null) {
            LogUtil.d("GoodTimeSdkInitManager", "outInstance==null");
            mInstance = new CustomLifecycleCallback(application);
        }
        return mInstance;
    }

    /**
     * Returns null before any resume or once the reference has been cleared.
     */
    public Activity getCurrentActivity() {
        if (activityWeakReference == null) return null;
        return activityWeakReference.get();
    }
}
