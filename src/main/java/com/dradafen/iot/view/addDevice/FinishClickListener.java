/*
 * Click handler that only finishes the gateway BLE config activity it holds, whichever view was
 * clicked.
 */
package com.dradafen.iot.view.addDevice;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final AddGatewayBleConfigActivity activity;

    FinishClickListener(AddGatewayBleConfigActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
