/*
 * TimerTask scheduled after router info is accepted; when it fires before sending has started, it
 * reports a Wi-Fi switch failure along with the current SSID.
 */
package com.dradafen.smart.activate.ap;

import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.common.TaskExecutor;
import com.dradafen.smart.common.WiFiUtil;

import java.util.TimerTask;

class SwitchWifiTimeoutTask extends TimerTask {
    final RouterInfoCallback callback;

    SwitchWifiTimeoutTask(RouterInfoCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // If sending has already started by the time this fires, nothing happens. This task
        // reports the failure but does not cancel the configuration itself.
        if (!this.callback.task.sendingStarted.get()) {
            LogUtil.d("SYApConfigTask", "SYApConfigTask onFailed switch wifi timeout");
            TaskExecutor.getInstance().createExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    // The SSID is read on the executor thread at the moment the callback runs, so
                    // it reflects whichever network the phone is on then.
                    String ssid = WiFiUtil.getInstance(callback.task.context).getSsid();
                    callback.task.activateListener.onConnectWifiFailure(ssid);
                }
            });
        }
    }
}
