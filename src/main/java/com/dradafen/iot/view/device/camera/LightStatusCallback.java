/*
 * Applies a fetched light status to CameraSeniorSettingsActivity. It stores the status as
 * lightStatus and turns the light toggle on only when getEnable() is 1. It caches the status under
 * the CameraCommonStatus class name, device id and the suffix lightState. The suffix keeps this
 * entry apart from the mobile-status entry, which uses the same class name.
 */
package com.dradafen.iot.view.device.camera;

import androidx.constraintlayout.motion.widget.CommonUtils;

import com.lorretra.applib.utils.LogUtils;
import com.videogo.http.CameraResultCallBack;
import com.videogo.http.bean.CameraCommonStatus;

class LightStatusCallback implements CameraResultCallBack {
    final CameraSeniorSettingsActivity activity;

    LightStatusCallback(CameraSeniorSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        CameraCommonStatus cameraCommonStatus = (CameraCommonStatus) data;
        LogUtils.debug(activity.TAG, "onSuccess() called with: cameraCommonStatus = [" + cameraCommonStatus + "]");
        // A null status or an error leaves the toggle, field and cache as they were.
        if(cameraCommonStatus!=null){
            activity.lightStatus =cameraCommonStatus;
            activity.mSsiLightStatus.setToggleIcon(cameraCommonStatus.getEnable() == 1);
            CommonUtils.putCache(CameraCommonStatus.class.getSimpleName() + activity.deviceId+"lightState", activity.lightStatus);

        }
    }

    @Override
    public void onError(String errorCode, String error) {

    }
}
