/*
 * Handles the result of a device delete request for a DeviceSettingController, posting every UI
 * step to the owning activity's main thread through runOnUiThread. On error it hides the progress
 * indicator and passes the code and message to AppHelper.processNetworkError2. On success it hides
 * the progress indicator, tells the controller the device is gone and cleans up scan data.
 */
package com.dradafen.iot.view.device.settings;

import com.lorretra.applib.utils.LogUtils;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manager.scan.ScanDeviceDataManager;
import com.dradafen.sdk.common.ResultCallBack;
import com.videogo.EzvizApplication;


class DeviceDeleteCallback implements ResultCallBack {
    final DeviceSettingController activity;

    DeviceDeleteCallback(DeviceSettingController controller) {
        this.activity = controller;
    }

    @Override
    public void onError(final String code, final String msg) {
        LogUtils.debug("DeviceSettingManager", app.helper.AppHelper.concat("onError() called with: s = [", code, "], s1 = [", msg, "]"));
        this.activity.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DeviceDeleteCallback.this.activity.activity.dismissProgress();
                AppHelper.processNetworkError2(code, msg);
            }
        });
    }

    @Override
    public void onSuccess(final Object o) {
        this.activity.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DeviceDeleteCallback.this.activity.activity.dismissProgress();
                DeviceDeleteCallback.this.activity.onDeviceRemoved();
                // Scan entries are removed under both the device's unique flag and its id as a
                // string, so an entry stored under either key is dropped. The application
                // singleton's notifyDeviceDeleted call follows last.
                ScanDeviceDataManager.getInstance().removeDevice2(AppHelper.getUniqueFlag(DeviceDeleteCallback.this.activity.device));
                ScanDeviceDataManager.getInstance().removeDevice2(String.valueOf(DeviceDeleteCallback.this.activity.deviceId));
                EzvizApplication.getInstance().notifyDeviceDeleted(DeviceDeleteCallback.this.activity.deviceId);
            }
        });
    }
}
