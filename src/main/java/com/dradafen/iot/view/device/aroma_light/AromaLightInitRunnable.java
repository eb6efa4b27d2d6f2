/*
 * Calls access$6300 on AromaLightActivity when powerOn is set and the device is online, and
 * otherwise dismisses the device loading dialog. After that, if the mode dialog is showing, it
 * selects the entry for the current mode in that dialog.
 */
package com.dradafen.iot.view.device.aroma_light;

import com.lorretra.applib.utils.LogUtils;
import com.dradafen.iot.helper.DeviceHelper;

class AromaLightInitRunnable implements Runnable {
    final AromaLightActivity activity;

    AromaLightInitRunnable(AromaLightActivity activity) {
        this.activity = activity;
    }

    public void run() {
        LogUtils.debug(this.activity.tag, "initView runOnUiThread run() called");
        if(this.activity.powerOn && DeviceHelper.isDeviceOnline(this.activity.device)) {
            AromaLightActivity.access$6300(this.activity);
        } else {
            this.activity.dismissDeviceLoadingDialog();
        }

        try {
            if(this.activity.modeDialog != null && this.activity.modeDialog.isShowing()) {
                // The dialog is passed mode minus one, so mode 3 selects position 2; any exception
                // is printed and not rethrown.
                this.activity.modeDialog.selectMode(this.activity.mode - 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
