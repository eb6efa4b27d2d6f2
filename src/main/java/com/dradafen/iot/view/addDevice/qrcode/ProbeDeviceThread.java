/*
 * Probes a scanned camera through the EZOpenSDK on this worker thread, using the parsed serial
 * number and device type. It stores the result in the activity's probeDeviceInfoResult field,
 * dismisses the progress dialog on the UI thread, then reports the outcome with
 * ScanQRCodeActivity2.sendMessage.
 */
package com.dradafen.iot.view.addDevice.qrcode;

import com.lorretra.applib.utils.MMKVUtils;
import com.dradafen.sdk.SYSdk;
import com.videogo.openapi.EZOpenSDK;

class ProbeDeviceThread extends Thread {

    final ScanQRCodeActivity2 activity;
    final CameraQRCodeParser info;

    ProbeDeviceThread(ScanQRCodeActivity2 activity, CameraQRCodeParser info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void run() {
        // The result is written into the activity's field, so the activity can still read it after
        // this thread ends.
        activity.probeDeviceInfoResult = EZOpenSDK.getInstance().probeDeviceInfo(info.getSerialNo(), info.getDeviceType());
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.dismissProgress();
            }
        });

        // A null result has no exception to take a code from, so it is reported as a failure with
        // code 120006.
        if (activity.probeDeviceInfoResult == null) {
            ScanQRCodeActivity2.sendMessage(activity, 0, 120006);
            return;
        }

        if (activity.probeDeviceInfoResult.getBaseException() == null) {
            ScanQRCodeActivity2.sendMessage(activity, 1);
        } else if (activity.probeDeviceInfoResult.getBaseException().getErrorCode() != 110018) {
            ScanQRCodeActivity2.sendMessage(activity, 0, activity.probeDeviceInfoResult.getBaseException().getErrorCode());
        } else {
            // Error 110018 sends no message. It only removes the cached access token stored under
            // the current home's key in the default_mmkv store.
            MMKVUtils.remove2("default_mmkv", com.dradafen.iot.common.CommonUtil.getEzAccessTokenKey(SYSdk.getCacheInstance().getCurrentHomeId()));
        }
    }
}
