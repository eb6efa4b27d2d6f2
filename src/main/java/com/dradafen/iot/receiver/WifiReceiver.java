/*
 * Turns Wi-Fi broadcasts into EventBus posts built with CommonUtil.createColorHolder. A
 * network-state change posts the holder for 100 only when the network is connected. A Wi-Fi state
 * change posts the holder for 22018 only when Wi-Fi becomes enabled or disabled. Scan results and
 * every other action are ignored.
 */
package com.dradafen.iot.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import app.helper.AppHelper;

import com.lorretra.applib.utils.LogUtils;
import com.dradafen.iot.common.CommonUtil;

import org.greenrobot.eventbus.EventBus;

public class WifiReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Also guards the string switch below, which would throw NullPointerException on a null
        // action.
        if (TextUtils.isEmpty(action)) {
            return;
        }
        switch (action) {
            case WifiManager.SCAN_RESULTS_AVAILABLE_ACTION:

                break;
            case WifiManager.NETWORK_STATE_CHANGED_ACTION:
                // May be null when the extra is absent; the checks below handle that case.
                NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                LogUtils.error("WifiReceiver", AppHelper.newBuilder("networkInfo ").append(networkInfo == null).append(" networkInfo.isConnected()=").
                        append(networkInfo != null ? networkInfo.isConnected() : "false").toString()
                );
                if (networkInfo != null && networkInfo.isConnected()) {
                    // Used only for logging. The event below is posted whether or not this extra
                    // is present.
                    WifiInfo wifiInfo = intent.getParcelableExtra(WifiManager.EXTRA_WIFI_INFO);
                    LogUtils.error("WifiReceiver", AppHelper.newBuilder("wifiInfo ").append(wifiInfo == null).toString());
                    if (wifiInfo != null) {
                        LogUtils.verbose("WifiReceiver", AppHelper.buildString("onReceive() called with: action = [", action, "], wifiInfo = [").append(wifiInfo.toString()).append("]").toString());
                    }
                    EventBus.getDefault().post(CommonUtil.createColorHolder(100));
                }

                break;
            case WifiManager.WIFI_STATE_CHANGED_ACTION:
                handlerWifiState(intent);
                break;
            default:
        }
    }

    private void handlerWifiState(Intent intent) {
        // If the extra is missing, the default DISABLING falls into a no-op case, so nothing is
        // posted.
        int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE,
                WifiManager.WIFI_STATE_DISABLING);
        LogUtils.info("WifiReceiver", "handlerWifiState() called with: wifiState = [" + wifiState + "]");
        switch (wifiState) {
            case WifiManager.WIFI_STATE_DISABLED:
                // Disabled and enabled post the same holder, so subscribers see that the state
                // changed, not which way.
                EventBus.getDefault().post(CommonUtil.createColorHolder(22018));
                break;
            case WifiManager.WIFI_STATE_DISABLING:

                break;
            case WifiManager.WIFI_STATE_ENABLING:

                break;
            case WifiManager.WIFI_STATE_ENABLED:
                EventBus.getDefault().post(CommonUtil.createColorHolder(22018));
                break;
            case WifiManager.WIFI_STATE_UNKNOWN:

                break;
        }
    }
}
