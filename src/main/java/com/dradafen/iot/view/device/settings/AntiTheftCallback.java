/*
 * Receives the result of the channel-3 switch. On success it posts a ToggleUiUpdater, which reads
 * the stored pre-click turnOn, to the activity's UI thread; errors are ignored.
 */
package com.dradafen.iot.view.device.settings;

import com.dradafen.sdk.common.ResultCallBack;

class AntiTheftCallback implements ResultCallBack {
    final AntiTheftClickListener listener;
    final boolean turnOn;

    AntiTheftCallback(AntiTheftClickListener listener, boolean turnOn) {
        this.listener = listener;
        this.turnOn = turnOn;
    }

    @Override
    public void onError(String code, String msg) {

    }

    @Override
    public void onSuccess(Object o) {
        listener.activity.runOnUiThread(new ToggleUiUpdater(this));
    }
}
