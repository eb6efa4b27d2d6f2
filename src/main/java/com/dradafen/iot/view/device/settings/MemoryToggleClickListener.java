/*
 * Handles taps on the memory toggle in SettingActivity. After the offline and null-state checks it
 * reads the device's current status1, asks DeviceSwitchHelper to set the opposite value, and
 * passes the old value to ToggleResultCallBack.
 */
package com.dradafen.iot.view.device.settings;

import android.view.View;

import com.dradafen.iot.helper.DeviceSwitchHelper;

class MemoryToggleClickListener implements android.view.View.OnClickListener {
    final SettingActivity activity;

    MemoryToggleClickListener(SettingActivity activity_param) {
        super();
        this.activity = activity_param;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.checkIsOffline()) {
            return;
        }
        if (this.activity.deviceState == null) {
            return;
        }
        try {
            // A status1 of 1 counts as on and any other value as off, so 0 sends true. Exceptions
            // from the state or the helper are only printed.
            boolean enabled_local = this.activity.deviceState.getStatus1() == 1 ? true : false;
            DeviceSwitchHelper.getInstance().setSwitchWithCallback(this.activity.curDeviceId, !enabled_local ? true : false, new ToggleResultCallBack(this, enabled_local));
        } catch (Exception t) {
            t.printStackTrace();
        }
    }
}
