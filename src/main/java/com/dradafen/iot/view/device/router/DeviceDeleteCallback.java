/*
 * Handles the reply to a request that deletes a connected device shown in
 * RouterConnectedDeviceDetailsActivity. Both outcomes are moved onto the UI thread. An error goes
 * to AppHelper.processNetworkError2, while success closes the activity and posts a ViewEvent with
 * code 80004 on the default EventBus.
 */
package com.dradafen.iot.view.device.router;

import com.dradafen.iot.event.ViewEvent;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.sdk.common.ResultCallBack;

import org.greenrobot.eventbus.EventBus;

class DeviceDeleteCallback implements ResultCallBack {

    final RouterConnectedDeviceDetailsActivity activity;

    DeviceDeleteCallback(RouterConnectedDeviceDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String errorCode, String errorMessage) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppHelper.processNetworkError2(errorCode, errorMessage);
            }
        });
    }

    @Override
    public void onSuccess(Object data) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.finish();
                // Code 80004 is the same event DeviceNameSaveCallback posts after a rename.
                EventBus.getDefault().post(new ViewEvent(80004));
            }
        });
    }
}
