/*
 * Click listener that finishes the BLE device update activity given at construction.
 */
package com.dradafen.iot.view.device.upgrade;

import android.view.View;

/**
 * 结束Activity
 */
class FinishActivityClickListener implements View.OnClickListener {
    final BleDeviceUpdateActivity2 activity;

    FinishActivityClickListener(BleDeviceUpdateActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
