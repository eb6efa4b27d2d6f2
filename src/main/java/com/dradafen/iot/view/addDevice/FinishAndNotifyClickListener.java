/*
 * Click handler for the gateway BLE config screen that closes the activity it holds, broadcasts
 * the ConfigDeviceSuccess action, then opens the add-device page through that activity.
 */
package com.dradafen.iot.view.addDevice;

import android.content.Intent;
import android.view.View;

class FinishAndNotifyClickListener implements View.OnClickListener {
    final AddGatewayBleConfigActivity activity;

    FinishAndNotifyClickListener(AddGatewayBleConfigActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        Intent intent = new Intent("com.dradafen.iot.ConfigDeviceSuccess");
        activity.sendBroadcast(intent);
        activity.openPage(AddDeviceNewActivity.class);
    }
}
