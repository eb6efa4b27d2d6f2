/*
 * Receives the algorithm configs fetched for the camera and keeps only the first entry as the
 * activity's algorithmConfig. It shows that entry's display name on the senior row and caches it
 * under the AlgorithmConfig class name plus device id. AlgorithmSelectListener later edits this
 * same object.
 */
package com.dradafen.iot.view.device.camera;

import androidx.constraintlayout.motion.widget.CommonUtils;

import com.lorretra.applib.utils.LogUtils;
import com.videogo.http.CameraResultCallBack;
import com.videogo.http.bean.AlgorithmConfig;

import java.util.List;

class AlgorithmConfigCallback implements CameraResultCallBack {
    final CameraAlarmSettingsActivity activity;

    AlgorithmConfigCallback(CameraAlarmSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        List<AlgorithmConfig> algorithmConfigs = (List<AlgorithmConfig>) data;
        LogUtils.debug(activity.TAG, "onSuccess() called with: algorithmConfigs = [" + algorithmConfigs + "]");
        // A null or empty list keeps the previous config, row text and cache as they were, and
        // errors are ignored the same way.
        if (algorithmConfigs != null && !algorithmConfigs.isEmpty()) {
            activity.algorithmConfig=algorithmConfigs.get(0);
            activity.mSsiDeviceSenior.setItemContent(activity.getSeniorName(algorithmConfigs.get(0).getValue()));
            CommonUtils.putCache(AlgorithmConfig.class.getSimpleName() + activity.deviceId, activity.algorithmConfig);
        }
    }

    @Override
    public void onError(String errorCode, String error) {

    }
}
