/*
 * Handles the result of a device remove request for a DeviceSettingController, posting both
 * outcomes to the owning activity's main thread with runOnUiThread. Errors hide the progress
 * indicator and go to AppHelper.processNetworkError2. Success logs the raw result, hides the
 * progress indicator and tells the controller the device is gone.
 */
package com.dradafen.iot.view.device.settings;

import com.lorretra.applib.utils.LogUtils;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manager.scan.ScanDeviceDataManager;
import com.dradafen.sdk.common.ResultCallBack;


class DeviceRemoveCallback implements ResultCallBack {

    final DeviceSettingController activity;

    DeviceRemoveCallback(DeviceSettingController activity) {
        this.activity = activity;
    }

    @Override
    public void onError(final String errorCode, final String errorMessage) {
        LogUtils.debug("DeviceSettingManager", app.helper.AppHelper.concat("onError() called with: s = [", errorCode, "], s1 = [", errorMessage, "]"));
        this.activity.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DeviceRemoveCallback.this.activity.activity.dismissProgress();
                AppHelper.processNetworkError2(errorCode, errorMessage);
            }
        });
    }

    @Override
    public void onSuccess(final Object o) {
        LogUtils.debug("DeviceSettingManager", "onSuccess() called with: o = [" + o + "]");
        this.activity.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DeviceRemoveCallback.this.activity.activity.dismissProgress();
                DeviceRemoveCallback.this.activity.onDeviceRemoved();
                // Clears scan entries under both the unique flag and the id string, so neither key
                // lingers. Unlike DeviceDeleteCallback, this sends no application-wide deleted
                // notice.
                ScanDeviceDataManager.getInstance().removeDevice2(AppHelper.getUniqueFlag(DeviceRemoveCallback.this.activity.device));
                ScanDeviceDataManager.getInstance().removeDevice2(String.valueOf(DeviceRemoveCallback.this.activity.deviceId));
            }
        });
    }
}
