/*
 * Tracks the app's activities through Android lifecycle callbacks once registered with
 * Application.registerActivityLifecycleCallbacks: a weak-reference list of created activities, a
 * soft reference to the last resumed one, and a started-minus-stopped count. When the count drops
 * to zero it posts ChangeEvent(80002) on the default EventBus, and the next resume posts
 * ChangeEvent(80001). AppMessageHelper reads getTopActivity to choose which activity its dialogs
 * appear over.
 */
package com.dradafen.iot;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.lorretra.applib.utils.LogUtils;
import com.dradafen.iot.event.ChangeEvent;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class AppLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    /**
     * The holder's static field is built on the first getInstance call, when the JVM initializes
     * the holder class.
     */
    private static class SingletonHolder {
        private static final AppLifecycleCallbacks instance = new AppLifecycleCallbacks();
    }

    public static AppLifecycleCallbacks getInstance() {
        return AppLifecycleCallbacks.SingletonHolder.instance;
    }

    //用于存储所有已创建activity的弱引用集合
    private ArrayList<WeakReference<Activity>> activities;
    /**
     * Starts true, so the first resume after launch posts nothing; only a resume after
     * startedCount has dropped to zero does.
     */
    private boolean isForeground = true;
    /**
     * Example: A started (1), B started (2), A stopped (1) stays in the foreground; B stopped (0)
     * goes to the background.
     */
    private int startedCount;

    public AppLifecycleCallbacks() {
        activities = new ArrayList<>();
    }

    //关闭所有已记录的activity
    public void finishAllActivities() {
        // Entries whose activity has been collected give null and are skipped; the list is then
        // emptied.
        final int size = activities.size();
        for (int i = 0; i < size; i++) {
            Activity activity = activities.get(i).get();
            if (activity != null) {
                activity.finish();
            }
        }
        if (activities != null && activities.size() > 0) {
            activities.clear();
        }
    }

    /**
     * Not cleared on pause or destroy, so callers must check isFinishing and isDestroyed
     * themselves.
     */
    private SoftReference<Activity> resumedActivity;

    public Activity getTopActivity() {
        if (resumedActivity == null) {
            return null;
        }
        final Activity activity = resumedActivity.get();
        return activity;
    }


    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (activity != null) {
            WeakReference<Activity> activityWeakReference = new WeakReference<>(activity);
            activities.add(activityWeakReference);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        LogUtils.debug("CustomLifecycleCallback", "onActivityStarted");
        startedCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (!isForeground) {
            isForeground = true;
            LogUtils.debug("CustomLifecycleCallback", "APP进入前台");
            EventBus.getDefault().post(new ChangeEvent(80001));
        }
        resumedActivity = new SoftReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        LogUtils.debug("CustomLifecycleCallback", "onActivityStopped");
        startedCount--;
        if (startedCount == 0) {
            LogUtils.debug("CustomLifecycleCallback", "APP退出前台");
            long currentTimeMillis = System.currentTimeMillis();
            isForeground = false;

            EventBus.getDefault().post(new ChangeEvent(80002));
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        final int size = activities.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                final WeakReference<Activity> activityWeakReference = activities.get(i);
                Activity activity2 = activityWeakReference.get();
                if (activity2 == activity) {
                    // Breaking right after the removal keeps the loop from reading past the
                    // shortened list.
                    activities.remove(activityWeakReference);
                    break;
                }
            }
        }
    }

}
