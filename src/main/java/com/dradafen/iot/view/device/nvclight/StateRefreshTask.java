/*
 * Runnable that redraws a CWTopLightActivity from its control model. It picks a path by whether
 * the device is on and online, sets the state text and the brightness slider, and scales the
 * colour temperature value by 27 into the temperature slider. It updates both value labels and the
 * control icon. Any exception is caught and printed, so the later updates in that run are skipped.
 */
package com.dradafen.iot.view.device.nvclight;

import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.LightValueTextHelper;

class StateRefreshTask implements Runnable {
    final CWTopLightActivity activity;

    StateRefreshTask(CWTopLightActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            this.activity.controlModel.isModelExist();
            // On and online calls checkOnlineState; every other case calls cancelLoadingDialog.
            if(this.activity.controlModel.isOn() && this.activity.controlModel.isOnline()) {
                this.activity.checkOnlineState();
            }else {
                this.activity.cancelLoadingDialog();
            }
            this.activity.tvState.setText(this.activity.controlModel.getStateDescription());
            this.activity.sbBrightness.setProgress(this.activity.controlModel.getCurrentDeviceState().getBrightness());
            LightValueTextHelper.showLightValue(this.activity.ptvLight, this.activity.sbBrightness.getProgress(), 1);
            AppHelper.getDeviceLimit();
            // The reported cct is multiplied by 27 before computeLinear turns it into slider
            // progress.
            double progress = app.helper.AppHelper.computeLinear((this.activity.controlModel.getCurrentDeviceState().getCct()+0) * 27, 1d, 255.0, 0.05);
            this.activity.sbTemp.setProgress(((int) progress));
            LightValueTextHelper.showLightValue(this.activity.ptvTemp, this.activity.sbTemp.getProgress(), 2);
            // The condition evaluates to isOn && isOnline, so the icon is lit only when both hold.
            this.activity.updateControlIcon(this.activity.ivIcon, !this.activity.controlModel.isOn() || !this.activity.controlModel.isOnline() ? false : true);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
}
