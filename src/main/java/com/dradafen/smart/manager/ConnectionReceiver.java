/*
 * Turns connectivity broadcasts into EventBus posts of EventMsgFactory.create(105). On each
 * broadcast with a non-empty action, it reads the active NetworkInfo and passes it to
 * handleNetworkChange, which compares it with the static last-seen state. Event 105 is posted when
 * the device goes from connected to no network or a non-CONNECTED state. It is also posted when a
 * connected network differs from the recorded one. Because the state is static, every receiver
 * instance shares it.
 */
package com.dradafen.smart.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.util.Log;

import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.manager.event.EventMsgFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 网络变化的广播接收器
 */
public class ConnectionReceiver extends BroadcastReceiver {

    /**
     * Last connected non-Wi-Fi or Wi-Fi NetworkInfo. It is cleared on disconnect, so the next
     * connection always counts as a change.
     */
    public static NetworkInfo lastNetworkInfo;
    public static WifiInfo lastWifiInfo;
    /**
     * Starts true, so the first disconnect seen after start-up posts an event.
     */
    public static boolean lastConnected = true;

    public void handleNetworkChange(Context context, NetworkInfo networkInfo) {
        if (networkInfo == null) {
            //断网
            lastNetworkInfo = null;
            lastWifiInfo = null;
            // Posting only on the connected-to-disconnected transition means repeated disconnect
            // broadcasts yield one event.
            if (lastConnected) {
                EventBus.getDefault().post(EventMsgFactory.create(105));
            }
            lastConnected = false;
        } else if (networkInfo.getDetailedState() != NetworkInfo.DetailedState.CONNECTED) {
            if (lastConnected) {
                //以前是联网,现在是未连接状态,也视作断网处理
                lastNetworkInfo = null;
                lastWifiInfo = null;
                EventBus.getDefault().post(EventMsgFactory.create(105));
            }
            lastConnected = false;
        } else {
            //处理网络改变消息
            if (checkNetworkChanged(context, networkInfo)) {
                EventBus.getDefault().post(EventMsgFactory.create(105));
            }
            lastConnected = true;
        }
    }

    /**
     * Returns false only when the network matches the recorded one, and in that case leaves the
     * state as it is. Otherwise it records the new state and returns true. For Wi-Fi it compares
     * BSSID, SSID and network id with the current connection info. For other networks, type and
     * subtype must match, and extraInfo must be equal or both null. If extraInfo is null on only
     * one side, it counts as a change.
     */
    public boolean checkNetworkChanged(Context context, NetworkInfo networkInfo) {

        boolean isWifi = networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
        if (isWifi) {
            WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo curr_wifi = wm.getConnectionInfo();
            if (curr_wifi != null && lastWifiInfo != null) {
                if (lastWifiInfo.getBSSID().equals(curr_wifi.getBSSID()) &&
                        lastWifiInfo.getSSID().equals(curr_wifi.getSSID()) &&
                        lastWifiInfo.getNetworkId() == curr_wifi.getNetworkId()) {
                    Log.w("GoodTime.ConnectionReceiver", "Same Wifi, do not NetworkChanged");
                    return false;
                }
            }
            // A null previous Wi-Fi info skips the comparison, so the first Wi-Fi connection after
            // another network counts as a change.
            lastWifiInfo = curr_wifi;
        } else {
            if (lastNetworkInfo != null &&
                    lastNetworkInfo.getExtraInfo() != null && networkInfo.getExtraInfo() != null &&
                    lastNetworkInfo.getExtraInfo().equals(networkInfo.getExtraInfo()) &&
                    lastNetworkInfo.getSubtype() == networkInfo.getSubtype() && lastNetworkInfo.getType() == networkInfo.getType()) {
                return false;
            } else {
                if (lastNetworkInfo != null &&
                        lastNetworkInfo.getExtraInfo() == null && networkInfo.getExtraInfo() == null &&
                        lastNetworkInfo.getSubtype() == networkInfo.getSubtype() && lastNetworkInfo.getType() == networkInfo.getType()) {
                    Log.w("GoodTime.ConnectionReceiver", "Same Network, do not NetworkChanged");
                    return false;
                }
            }
            // Clears the Wi-Fi record, so returning to Wi-Fi later compares against nothing and is
            // reported as a change.
            lastWifiInfo = null;
        }
        lastNetworkInfo = networkInfo;
        return true;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            if (context == null || intent == null) {
                LogUtil.w("GoodTime.ConnectionReceiver", "oiinReceive() called context == null || intent == null");
                return;
            }
            String action = intent.getAction();
            LogUtil.v("GoodTime.ConnectionReceiver", "oiinReceive() called with: action = [" + action + "] lastConnected=[" + lastConnected + "]");
            if (TextUtils.isEmpty(action)) {
                return;
            }

            //获取当前活动网络
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = null;
            // A failing lookup leaves networkInfo null, which handleNetworkChange treats as
            // disconnected.
            try {
                networkInfo = connectivityManager.getActiveNetworkInfo();
            } catch (Exception e) {
                LogUtil.i("GoodTime.ConnectionReceiver", "getActiveNetworkInfo failed.");
            }

            handleNetworkChange(context, networkInfo);
        } catch (Exception e) {
            // Any other exception during handling is printed and swallowed, so the broadcast never
            // fails.
            e.printStackTrace();
        }
    }
}
