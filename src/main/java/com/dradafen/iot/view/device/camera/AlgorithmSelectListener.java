/*
 * Handles a choice from the algorithm action list. It shows a saving indicator and sends the
 * item's value, parsed to an int, together with the device serial and camera number to
 * CameraRequestManager.setAlgorithmConfig. On success it writes the value into the algorithmConfig
 * object that AlgorithmConfigCallback stored on the activity. It then refreshes the senior row
 * from that object and re-caches it under the same key, so the row, the object and the cache stay
 * in step.
 */
package com.dradafen.iot.view.device.camera;

import androidx.constraintlayout.motion.widget.CommonUtils;

import com.meshsmart.iot.R;
import com.dradafen.iot.ui.dialog.ActionListDialog;
import com.dradafen.iot.view.adpter.AlertActionAdapter;
import com.videogo.http.CameraRequestManager;
import com.videogo.http.CameraResultCallBack;
import com.videogo.http.bean.AlgorithmConfig;

class AlgorithmSelectListener implements ActionListDialog.OnActionSelectListener {
    final CameraAlarmSettingsActivity activity;

    AlgorithmSelectListener(CameraAlarmSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActionSelected(ActionListDialog dialog, final AlertActionAdapter.AlertActionItem item) {
        activity.showProgress(R.string.global_tip_saving);
        CameraRequestManager.getInstance().setAlgorithmConfig(activity.ezDeviceInfo.getDeviceSerial(),
                activity.ezCameraInfo.getCameraNo(),
                Integer.parseInt(item.getValue()),
                new CameraResultCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        Boolean status = (Boolean) data;
                        activity.dismissProgress();
                        // If no config was loaded by AlgorithmConfigCallback, the acknowledged
                        // change is not reflected locally: the row and cache keep their old state.
                        if (activity.algorithmConfig != null) {
                            activity.algorithmConfig.setValue(item.getValue());
                            activity.mSsiDeviceSenior.setItemContent(activity.getSeniorName(activity.algorithmConfig.getValue()));
                            CommonUtils.putCache(AlgorithmConfig.class.getSimpleName() + activity.deviceId,  activity.algorithmConfig);
                        }
                    }
                    @Override
                    public void onError(String code, String msg) {
                        activity.dismissProgress();
                    }
                });
    }
}
