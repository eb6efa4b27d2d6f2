/*
 * A Runnable that BleTopLightActivity posts to the UI thread to redraw itself from its current
 * deviceState and device.
 */
package com.dradafen.iot.view.device.ble_light;

import com.lorretra.applib.utils.LogUtils;
import com.dradafen.iot.helper.AppHelper;

class DeviceStateRefresher implements Runnable {
    final BleTopLightActivity activity;

    DeviceStateRefresher(BleTopLightActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        LogUtils.error(this.activity.tag, "initView runOnUiThread run() called" + " mCurrentDeviceState.getStatus()=" + this.activity.deviceState.getStatus() + "设备的在线状态：" + this.activity.device.getDeviceStatus());
        // The lit layout needs both status 1 and the device online; every other case, including on
        // but offline, gets the off/offline layout.
        if (this.activity.deviceState.getStatus() == 1 && AppHelper.isDeviceOnline(this.activity.device)) {
            this.activity.showDeviceLoadingDialog();
        } else {
            this.activity.updateDeviceState();
        }

    }
}
