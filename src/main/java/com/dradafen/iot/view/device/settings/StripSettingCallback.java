/*
 * Handles the SDK reply to a strip settings change. On success, all UI work runs on the UI thread:
 * it closes the progress and the length dialog, writes the new length, flag, RGB and MCU types
 * into the current device state, and rebuilds the row text.
 */
package com.dradafen.iot.view.device.settings;

import androidx.constraintlayout.motion.widget.CommonUtils;

import com.meshsmart.iot.R;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.sdk.common.ResultCallBack;

class StripSettingCallback implements ResultCallBack {
 final	SettingActivity activity;
 final int stripLen;
 final int rgbType;
 final int mcuType;

	StripSettingCallback(SettingActivity activity, int stripLen, int rgbType, int mcuType) {
        this.activity = activity;
        this.stripLen = stripLen;
        this.rgbType = rgbType;
        this.mcuType = mcuType;
    }

    @Override
	public void onError(String errorCode, String error) {
		activity.runOnUiThread(() -> {
			activity.dismissProgress();
			CommonUtils.showToast(activity.getString(R.string.x0512));
		});
	}

	@Override
	public void onSuccess(Object data) {
		activity.runOnUiThread(() -> {
			activity.dismissProgress();
			activity.stripLenDialog.dismiss();
			activity.controlModel.getCurrentDeviceState().setStripLen(stripLen);
			// The flag is set to 1 on every successful save.
			activity.controlModel.getCurrentDeviceState().setStripLenFlag(1);
			activity.controlModel.getCurrentDeviceState().setRgbType(rgbType);
			activity.controlModel.getCurrentDeviceState().setMcuType(mcuType);
			// The row reads the length string, a comma, then the RGBS entry at the stored rgbType,
			// so rgbType must be a valid index into RGBS.
			activity.mSsiSelectLen.setItemContent(activity.deviceState.getStripLenString() + "," + DeviceStateAttrKey.RGBS[activity.deviceState.getRgbType()]);
		});
	}
}
