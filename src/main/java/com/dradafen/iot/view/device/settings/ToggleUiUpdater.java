package com.dradafen.iot.view.device.settings;

/**
 * Applies a successful switch on the UI thread.
 */
class ToggleUiUpdater implements Runnable {
    final AntiTheftCallback callback;

    ToggleUiUpdater(AntiTheftCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // Both status3 writes give the same value. When `turnOn` is true, status3 becomes 0; when
        // false, 1.
        callback.listener.activity.mSsiAntiTheft.setToggleIcon(!callback.turnOn);
        callback.listener.activity.deviceState.setStatus3(callback.turnOn ? 0 : 1);
        callback.listener.activity.deviceState.setStatus3(!callback.turnOn ? 1 : 0);
    }
}
