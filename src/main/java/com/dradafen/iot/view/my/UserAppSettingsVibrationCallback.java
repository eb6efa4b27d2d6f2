/*
 * Callback for saving the touch-vibration setting: on success it flips the local value, updates
 * the toggle icon and persists the settings; on failure it only closes the progress dialog and
 * reports the error.
 */
package com.dradafen.iot.view.my;

import com.dradafen.iot.common.SoundVibrationManager;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.sdk.common.ResultCallBack;

class UserAppSettingsVibrationCallback implements ResultCallBack<String> {
    final UserAppSettingsActivity activity;

    UserAppSettingsVibrationCallback(final UserAppSettingsActivity userAppSettingsActivity) {
        this.activity = userAppSettingsActivity;
    }

    @Override
    public void onError(String code, String msg) {
        this.activity.dismissProgress();
        AppHelper.processNetworkError2(code, msg);
    }

    @Override
    public void onSuccess(String s) {
        this.activity.dismissProgress();
        // The flip happens only after the server confirms, e.g. 0 becomes 1 and the icon shows on;
        // any value other than 1 becomes 1.
        this.activity.appSettings.setTouchVibration(this.activity.appSettings.getTouchVibration() == 1 ? 0 : 1);
        this.activity.mSsiVibrator.setToggleIcon(this.activity.appSettings.getTouchVibration() == 1);
        // Local settings are saved after the toggle so the stored copy matches the icon.
        SoundVibrationManager.getInstance(this.activity).saveSettings(this.activity.appSettings);
    }
}
