/*
 * Runs the UI update for whichever callback its constructor received. Each constructor sets one
 * field and nulls the other, and run checks toggleCallback first.
 */
package com.dradafen.iot.view.device.settings;

import com.dradafen.iot.data.device.state.DeviceState;

/**
 * Applies a successful switch on the UI thread: the anti-theft switch (AntiTheftCallback) or the
 * memory switch (ToggleResultCallBack).
 */
class ToggleUiUpdater implements Runnable {
    final AntiTheftCallback callback;
    final ToggleResultCallBack toggleCallback;

    ToggleUiUpdater(AntiTheftCallback callback) {
        this.callback = callback;
        this.toggleCallback = null;
    }

    ToggleUiUpdater(ToggleResultCallBack callback) {
        this.callback = null;
        this.toggleCallback = callback;
    }

    @Override
    public void run() {
        if (toggleCallback != null) {
            // Shows the negation of enabled, and writes status1 as 1 when enabled was false (else
            // 0) on both the activity's state and the model's state.
            this.toggleCallback.listener.activity.mSsiMemory.setToggleIcon(!this.toggleCallback.enabled);
            this.toggleCallback.listener.activity.deviceState.setStatus1(!this.toggleCallback.enabled ? 1 : 0);
            DeviceState.getDeviceState(this.toggleCallback.listener.activity.deviceModel).setStatus1(!this.toggleCallback.enabled ? 1 : 0);
            return;
        }
        // turnOn is the state before the click, so the icon shows the new state. Both setStatus3
        // calls write the same value: 0 when turnOn was true, 1 when false.
        callback.listener.activity.mSsiAntiTheft.setToggleIcon(!callback.turnOn);
        callback.listener.activity.deviceState.setStatus3(callback.turnOn ? 0 : 1);
        callback.listener.activity.deviceState.setStatus3(!callback.turnOn ? 1 : 0);
    }
}
