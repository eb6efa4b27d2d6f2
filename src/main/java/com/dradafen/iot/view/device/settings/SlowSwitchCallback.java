/*
 * Handles the SDK reply to a slow on/off setting. On success it parses value into an int and
 * stores it as slowOn or slowOff, depending on turnOn, then hides progress and refreshes the row
 * on the UI thread. On error it only hides progress and shows a toast.
 */
package com.dradafen.iot.view.device.settings;

import androidx.constraintlayout.motion.widget.CommonUtils;

import com.meshsmart.iot.R;
import com.dradafen.sdk.common.ResultCallBack;

class SlowSwitchCallback implements ResultCallBack {
	final SettingActivity activity;
	final boolean turnOn;
	final String value;

	SlowSwitchCallback(SettingActivity activity, boolean turnOn, String value) {
		this.activity = activity;
		this.turnOn = turnOn;
		this.value = value;
	}

	@Override
	public void onError(String errorCode, String error) {
		activity.runOnUiThread(() -> {
			activity.dismissProgress();
			CommonUtils.showToast(R.string.x0512);
		});
	}

	@Override
	public void onSuccess(Object data) {
		if (turnOn) {
			// value must be a decimal integer string, or parseInt throws here before any UI update
			// runs.
			activity.deviceState.setSlowOn(Integer.parseInt(value));
		} else {
			activity.deviceState.setSlowOff(Integer.parseInt(value));
		}
		activity.runOnUiThread(() -> {
			activity.dismissProgress();
			activity.updateSlowContent();
		});
	}
}
