package com.dradafen.iot.view.device.settings.timezone;

import com.meshsmart.iot.R;

/**
 * Posted after the daylight settings are saved; it redraws the device time through the callback's
 * activity.
 */
class DaylightSaveSuccessTask implements Runnable {
    final TimezoneSettingActivity.DaylightSaveCallback owner;

    DaylightSaveSuccessTask(TimezoneSettingActivity.DaylightSaveCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.showDeviceTime();
        androidx.constraintlayout.motion.widget.b_2.m(R.string.device_page_set_daylight_success);
    }
}
