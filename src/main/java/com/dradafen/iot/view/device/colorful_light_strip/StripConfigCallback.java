/*
 * Completes a strip configuration request on the UI thread, keeping the requested length, RGB type
 * and MCU type. Success closes the progress and the length dialog, then writes those values plus a
 * length flag of 1 into the current device state. Failure only closes the progress and shows a
 * toast, leaving the dialog open for another try.
 */
package com.dradafen.iot.view.device.colorful_light_strip;

import androidx.constraintlayout.motion.widget.CommonUtils;

import com.meshsmart.iot.R;
import com.dradafen.sdk.common.ResultCallBack;

class StripConfigCallback implements ResultCallBack {
    final ColorfulLightStripActivity activity;
    /**
     * The requested values are held until the reply, so that they can be stored on success.
     */
    final int stripLen;
    final int rgbType;
    final int mcuType;

    StripConfigCallback(ColorfulLightStripActivity activity, int stripLen, int rgbType, int mcuType) {
        this.activity = activity;
        this.stripLen = stripLen;
        this.rgbType = rgbType;
        this.mcuType = mcuType;
    }


    @Override
    public void onError(String code, String msg) {
        this.activity.runOnUiThread(() -> {
            this.activity.dismissProgress();
            CommonUtils.showToast(this.activity.getString(R.string.x0512));
        });
    }

    @Override
    public void onSuccess(Object ifcallback) {
        this.activity.runOnUiThread(() -> {
            this.activity.dismissProgress();
            this.activity.stripLenDialog.dismiss();
            this.activity.controlModel.getCurrentDeviceState().setStripLen(stripLen);
            this.activity.controlModel.getCurrentDeviceState().setStripLenFlag(1);
            this.activity.controlModel.getCurrentDeviceState().setRgbType(rgbType);
            this.activity.controlModel.getCurrentDeviceState().setMcuType(mcuType);
        });
    }
}
