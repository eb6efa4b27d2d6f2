/*
 * Runnable queued by PasswordCallback once a device is configured in local mode; it reports step 3
 * success, with the device model it was given, to the task's listener.
 */
package com.dradafen.smart.activate.ap;

import com.dradafen.smart.manager.model.DeviceModel;

class ConfigSuccessNotifier implements Runnable {
    final PasswordCallback callback;

    final DeviceModel deviceModel;

    ConfigSuccessNotifier(PasswordCallback callback, DeviceModel deviceModel) {
        this.callback = callback;
        this.deviceModel = deviceModel;
    }

    @Override
    public void run() {
        this.callback.task.activateListener.onSuccess(3, this.deviceModel);
    }
}
