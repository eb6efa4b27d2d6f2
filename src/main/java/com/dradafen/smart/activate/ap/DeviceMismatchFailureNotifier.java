/*
 * Runnable queued by DeviceScanCallback when a scanned device fails the version, brand or product
 * checks; it reports ERROR_200 with its message to the listener.
 */
package com.dradafen.smart.activate.ap;

import com.dradafen.smart.activate.DeviceConfigError;

/**
 * 设备信息不匹配
 */
class DeviceMismatchFailureNotifier implements Runnable {
    final DeviceScanCallback observer;

    DeviceMismatchFailureNotifier(DeviceScanCallback observer) {
        this.observer = observer;
    }

    @Override
    public void run() {
        this.observer.task.activateListener.onFailed(DeviceConfigError.ERROR_200.getErrorCode(), DeviceConfigError.ERROR_200.getMsg());
    }
}
