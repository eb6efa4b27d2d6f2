/*
 * Watches the screen state, a network event and foreground changes, and calls
 * AppStateCallback.appStateOk when one of them turns favourable. The constructor reads the current
 * screen state on a pooled thread, registers a screen broadcast receiver and subscribes itself to
 * EventBus, so onDestory is needed to undo both registrations. checkIfNeedConnect combines the
 * tracked screen flag with live network and foreground checks.
 */
package com.dradafen.iot.manager.mqtt.callback;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.PowerManager;

import com.lorretra.applib.utils.LogUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.common.NetStatusUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AppStatus {
    private static final String TAG = "AppStatus";

    private final Context mContext;
    private final AppStateCallback mAppStateCallback;
    /**
     * Volatile because the pool thread, the receiver and the EventBus handler write it; it reads
     * true until the initial check has run.
     */
    private volatile boolean isScreenOn = true;

    public AppStatus(Context context, AppStateCallback appStateCallback) {
        mContext = context;
        mAppStateCallback = appStateCallback;
        onInit();
        EventBus.getDefault().register(this);
    }

    private void onInit() {
        // Runs on the app's cached thread pool; register() follows immediately without waiting for
        // it.
        App.getApp().getCacheThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                PowerManager powerManager = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
                // isInteractive exists from API 20; older devices fall back to isScreenOn.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                    isScreenOn = powerManager.isInteractive(); // 如果为true，则表示屏幕“亮”了，否则屏幕“暗”了。
                } else {
                    isScreenOn = powerManager.isScreenOn();// 如果为true，则表示屏幕“亮”了，否则屏幕“暗”了。
                }
                LogUtil.d(TAG, "ScreenOn: " + isScreenOn);
            }
        });
        register();
    }

    private void register() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        mContext.registerReceiver(mScreenBroadcastReceiver, filter);
    }

    private BroadcastReceiver mScreenBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Screen on always fires the callback when one was given.
            if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                LogUtil.d(TAG, "-----------------------亮屏---------------------------");
                isScreenOn = true;
                if (mAppStateCallback != null )
                    mAppStateCallback.appStateOk();
            } else if (Intent.ACTION_SCREEN_OFF
                    .equals(intent.getAction())) {
                LogUtil.d(TAG, "-------------------------关屏------------------------");
                isScreenOn = false;
            } else if (Intent.ACTION_USER_PRESENT.equals(intent
                    .getAction())) {
                LogUtil.d(TAG, "-------------------------用户解锁---------------------");
                // Unlock fires the callback only if the screen was still marked off, so SCREEN_ON
                // followed by USER_PRESENT triggers it just once.
                if (!isScreenOn) {
                    isScreenOn = true;
                    if (mAppStateCallback != null )
                        mAppStateCallback.appStateOk();
                }
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMsgObject event) {
        switch (event.what) {
            // Event 105 fires the callback only when NetStatusUtil reports a connection.
            case 105:
                boolean hasNetwork = NetStatusUtil.isConnected(App.getApp());
                LogUtil.d(TAG, "onEvent() called with: event = [" + event + "] hasNetwork=" + hasNetwork);
                if (mAppStateCallback != null && hasNetwork)
                    mAppStateCallback.appStateOk();
                break;
            // 60000 is what CustomLifecycleCallback posts on foreground changes; only an is value
            // of true marks the screen on and fires the callback, a background value is just
            // logged.
            case 60000:
                boolean on = event.is;
                LogUtil.d(TAG, "onEvent() called with: event = [" + event + "] 是否在前台 foreground=" + on);
                if (mAppStateCallback != null && on) {
                    isScreenOn = true;
                    mAppStateCallback.appStateOk();
                }
                break;
        }
    }

    /**
     * 是否需要重连
     */
    public boolean checkIfNeedConnect() {
        // Reconnect is wanted only when all three hold, e.g. screen on and network up but app in
        // background gives false; the checks below only log which condition failed.
        boolean networkConnected = NetStatusUtil.isNetworkConnected(mContext);
        boolean foreground = CustomLifecycleCallback.getInstance(App.getApp()).isForeground();
        LogUtil.d(TAG, "checkIfNeedConnect screenOn:" + isScreenOn
                + "network:" + networkConnected
                + "foreground:" + foreground);
        if (!isScreenOn)
            LogUtil.d(TAG, "screenOn:" + isScreenOn);
        if (!networkConnected)
            LogUtil.d(TAG, "network:" + networkConnected);
        if (!foreground)
            LogUtil.d(TAG, "foreground:" + foreground);
        return isScreenOn && networkConnected && foreground;
    }

    /**
     * Call once per instance, since unregistering a receiver that is no longer registered throws
     * IllegalArgumentException.
     */
    public void onDestory() {
        mContext.unregisterReceiver(mScreenBroadcastReceiver);
        EventBus.getDefault().unregister(this);
    }
}
