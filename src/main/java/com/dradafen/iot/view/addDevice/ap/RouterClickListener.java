/*
 * On click, opens the router step AddWifiDeviceRouterActivity and closes the APConfigActivity it
 * was created with.
 */
package com.dradafen.iot.view.addDevice.ap;

import android.content.Intent;
import android.view.View;

import com.dradafen.iot.view.addDevice.config.AddWifiDeviceRouterActivity;

class RouterClickListener implements View.OnClickListener{

    final APConfigActivity activity;

    RouterClickListener(APConfigActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, AddWifiDeviceRouterActivity.class);
        activity.startActivity(intent);
        // Finishing removes the AP page, so going back from the router page skips it.
        activity.finish();
    }
}
