/*
 * Applies the device info fetched for a camera to CameraAlarmSettingsActivity. It stores the info
 * as deviceInfo and turns the defence toggle on only when getDefence() is 1. It shows the
 * alarm-sound mode's text through reloadModelDelayed and caches the info under the
 * CameraDeviceInfo class name plus device id. AlarmSoundSelectListener later updates this stored
 * deviceInfo.
 */
package com.dradafen.iot.view.device.camera;

import androidx.constraintlayout.motion.widget.CommonUtils;

import com.lorretra.applib.utils.LogUtils;
import com.videogo.http.CameraResultCallBack;
import com.videogo.http.bean.CameraDeviceInfo;

class DeviceInfoCallback implements CameraResultCallBack {
    final CameraAlarmSettingsActivity activity;

    DeviceInfoCallback(CameraAlarmSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        CameraDeviceInfo cameraDeviceInfo = (CameraDeviceInfo) data;
        LogUtils.debug(activity.TAG, "onSuccess() called with: cameraDeviceInfo = [" + cameraDeviceInfo + "]");
        // A null result or an error leaves every field, row and cache entry untouched.
        if (cameraDeviceInfo != null) {
            activity.deviceInfo=cameraDeviceInfo;
            activity.mSsiDeviceAlarm.setToggleIcon(cameraDeviceInfo.getDefence() == 1);
            activity.mSsiDeviceAlarmSound.setItemContent(activity.reloadModelDelayed(cameraDeviceInfo.getAlarmSoundMode()));
            CommonUtils.putCache(CameraDeviceInfo.class.getSimpleName() + activity.deviceId, activity.deviceInfo);
        }
    }

    @Override
    public void onError(String errorCode, String error) {

    }
}
