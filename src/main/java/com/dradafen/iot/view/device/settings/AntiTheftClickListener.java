/*
 * Handles a tap on the fan screen's anti-theft toggle. It returns when the activity reports the
 * device offline or has no device state; otherwise it sends the opposite of status3 on channel 3,
 * with an AntiTheftCallback that updates the UI on success.
 */
package com.dradafen.iot.view.device.settings;

import android.view.View;

import com.lorretra.applib.utils.LogUtils;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.helper.DeviceSwitchHelper;

class AntiTheftClickListener implements View.OnClickListener {
    final FanSettingActivity activity;

    AntiTheftClickListener(FanSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.checkIsOffline()) return;
        DeviceState mState = activity.deviceState;
        if (mState == null) {
            LogUtils.debug(activity.TAG, "onClick() called with: v = [" + v + "] mState == nul");
            return;
        }
        try {
            // `turnOn` holds the current state (status3 == 1). The opposite is sent on channel 3,
            // and the success path flips the toggle to it.
            boolean turnOn = mState.getStatus3() == 1;
            DeviceSwitchHelper.getInstance().setSwitch3WithCallback(activity.curDeviceId, !turnOn, new AntiTheftCallback(this, turnOn));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
