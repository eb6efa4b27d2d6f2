/*
 * Decides whether MQTT should connect from screen state and network, and prompts the MqttManager
 * when the app becomes usable again. Three sources write the shared screenOn: an initial
 * PowerManager read on the SDK executor, a screen on, off and unlock broadcast receiver, and the
 * EventBus foreground event. Foreground and network events reach onEvent on the main thread. The
 * constructor registers the receiver and the EventBus subscription, and release undoes both.
 */
package com.dradafen.smart.manager.mqtt.g;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.sdk.SmartSdk;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.common.NetworkUtil;
import com.dradafen.smart.manager.event.EventMsgObject;
import com.dradafen.smart.manager.mqtt.MqttManager;
import com.telink.sig.mesh.light.MeshService;

import androidx.constraintlayout.motion.widget.CommonUtils;

import org.eclipse.paho.android.service.MqttService;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主动判断是否需要重连 获取息屏还是亮屏
 */
public class ConnectionMonitor {
    final Context context;
    /**
     * Volatile because the executor task, the broadcast receiver and the main-thread event handler
     * write it while checkIfNeedConnect reads it.
     */
    volatile boolean screenOn = true;
    /**
     * Each use casts this to MqttManager, so it must be one; a null listener skips those calls.
     */
    private final Reconnectable listener;

    public ConnectionMonitor(Context context, Reconnectable listener) {
        this.context = context;
        this.listener = listener;
        // The initial screen value is read asynchronously, so screenOn keeps its default of true
        // until the task runs.
        SmartSdk.getInstance().getExecutor().execute(new ScreenStateTask(this));


        IntentFilter mScreenOnOffFilter = new IntentFilter();
        mScreenOnOffFilter.addAction("android.intent.action.SCREEN_ON");
        mScreenOnOffFilter.addAction("android.intent.action.SCREEN_OFF");
        mScreenOnOffFilter.addAction("android.intent.action.USER_PRESENT");
        context.registerReceiver(screenReceiver, mScreenOnOffFilter);
        EventBus.getDefault().register(this);
    }

    private BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                LogUtil.d("AppStatus", "-----------------------亮屏---------------------------");
                screenOn = true;
                if (listener != null)
                    ((MqttManager) listener).onAppStateOk();
            } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                LogUtil.d("AppStatus", "-------------------------关屏------------------------");
                screenOn = false;
            } else if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
                LogUtil.d("AppStatus", "-------------------------用户解锁---------------------");
                // Unlock only acts if the screen is still marked off, so a normal screen-on then
                // unlock sequence calls onAppStateOk once.
                if (!screenOn) {
                    screenOn = true;
                    if (listener != null)
                        ((MqttManager) listener).onAppStateOk();
                }
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMsgObject msgSYEvent) {
        // Only what values 60000 and 105 are handled; any other event is ignored.
        int what = msgSYEvent.what;
        switch (what) {
            // AppLifecycleTracker posts 60000 with flag true on entering the foreground and false
            // on leaving. Only the true case has any effect. It then resets MQTT and mesh when
            // CommonUtils.isServiceRunning returns false for their service class names.
            case 60000:
                boolean flag = msgSYEvent.flag;
                try {
                    LogUtil.d("AppStatus", "onEvent() called with: event = [" + msgSYEvent + "] 是否在前台 foreground=" + flag);
                    if (this.listener != null && flag) {
                        screenOn = true;
                        ((MqttManager) this.listener).onAppStateOk();
                    }

                    LogUtil.d("AppStatus", "MqttService isServiceExisted == " + CommonUtils.isServiceRunning(context, MqttService.class.getName()));
                    if (flag && !CommonUtils.isServiceRunning(context, MqttService.class.getName())) {
                        SYSdk.getResourceManager().resetMQTT();
                    }

                    LogUtil.d("AppStatus", "MeshService isServiceExisted == " + CommonUtils.isServiceRunning(context, MeshService.class.getName()));
                    if (flag && !CommonUtils.isServiceRunning(context, MeshService.class.getName())) {
                        // A failure while tearing down the old mesh instance is printed and
                        // ignored, so init still runs.
                        try {
                            SYSdk.getSigMeshInstance().onDestroy();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        SYSdk.getSigMeshInstance().init(context);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 105: {
                ConnectivityManager systemService = (ConnectivityManager) SmartSdk.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetworkInfo = systemService.getActiveNetworkInfo();
                boolean networkWorkStatus = false;
                try {
                    // With no active network, getActiveNetworkInfo returns null. The resulting
                    // exception is swallowed and the status stays false.
                    networkWorkStatus = activeNetworkInfo.isConnected();
                } catch (Exception e) {
                }

                LogUtil.d("MicroMsg.NetStatusUtil", "app Network isConnected() = [" + networkWorkStatus + "]");
                LogUtil.d("AppStatus", "onEvent() called with: event = [" + msgSYEvent + "] hasNetwork=" + networkWorkStatus);
                if (this.listener != null && networkWorkStatus) {
                    ((MqttManager) this.listener).onAppStateOk();
                }
            }


        }

    }

    /**
     * Undoes both registrations made in the constructor.
     */
    public void release() {
        context.unregisterReceiver(screenReceiver);
        EventBus.getDefault().unregister(this);
    }


    public boolean checkIfNeedConnect() {
        boolean network = NetworkUtil.isNetworkConnected(context);
        // Calling this creates the lifecycle tracker if none exists, which registers its callbacks
        // at that moment.
        boolean foreground = AppLifecycleTracker.getInstance(SmartSdk.getApplication()).isForeground();
        LogUtil.d("AppStatus", new StringBuilder("checkIfNeedConnect screenOn: ").append(screenOn).append("network: ").append(network).append("foreground: ").append(foreground).toString());
        if (!screenOn) {
            LogUtil.d("AppStatus", new StringBuilder("screenOn:").append(screenOn).toString());
        }
        if (!network) {
            LogUtil.d("AppStatus", "network:" + network);
        }
        if (!foreground) {
            LogUtil.d("AppStatus", "foreground:" + foreground);
        }
        // Foreground is logged but does not affect the result. Screen on with network returns true
        // even when the app is in the background, and screen off returns false whatever the
        // network.
        return screenOn && network;
    }
}
