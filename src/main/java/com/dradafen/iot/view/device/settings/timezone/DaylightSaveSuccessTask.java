/*
 * Posted as a Runnable: redraws the owning screen's device time, then shows the daylight-set
 * success toast.
 */
package com.dradafen.iot.view.device.settings.timezone;

import com.meshsmart.iot.R;

class DaylightSaveSuccessTask implements Runnable {
    final TimezoneSettingActivity owner;

    DaylightSaveSuccessTask(TimezoneSettingActivity owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.showDeviceTime();
        androidx.constraintlayout.motion.widget.CommonUtils.showToast(R.string.device_page_set_daylight_success);
    }
}
