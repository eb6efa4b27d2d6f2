/*
 * Click handler for the delete confirmation dialog. It sends the rows to keep to the SDK as the
 * screen's new display list, using the activity's deviceId and screenType, and SaveDisplayCallback
 * handles the reply.
 */
package com.dradafen.iot.view.device.screen;

import android.view.View;

import com.dradafen.sdk.SYSdk;

import java.util.List;

class SaveDisplayClickListener implements View.OnClickListener {
    final SmartScreenBindDevicesActivity activity;
    final List displayList;

    SaveDisplayClickListener( SmartScreenBindDevicesActivity activity, List displayList) {
        this.activity = activity;
        this.displayList = displayList;
    }

    @Override
    public void onClick(View v) {
        SYSdk.getAuthDeviceInstance().setSmartScreenDisplay(this.activity.deviceId, this.activity.screenType, this.displayList, new SaveDisplayCallback(this));
    }
}
