/*
 * Handles the user's pick from the alarm-sound action list. It shows a saving indicator, then
 * sends the chosen value, parsed as an int, to CameraRequestManager.setAlarmSound for the
 * activity's device serial. On success it writes the new mode into the activity's deviceInfo,
 * updates the alarm-sound row text and re-caches deviceInfo under the CameraDeviceInfo class name
 * plus device id. The indicator is dismissed on both success and error.
 */
package com.dradafen.iot.view.device.camera;

import androidx.constraintlayout.motion.widget.CommonUtils;

import com.meshsmart.iot.R;
import com.dradafen.iot.ui.dialog.ActionListDialog;
import com.dradafen.iot.view.adpter.AlertActionAdapter;
import com.videogo.http.CameraRequestManager;
import com.videogo.http.CameraResultCallBack;
import com.videogo.http.bean.CameraDeviceInfo;

class AlarmSoundSelectListener implements ActionListDialog.OnActionSelectListener {
    final CameraAlarmSettingsActivity activity;

    AlarmSoundSelectListener(CameraAlarmSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActionSelected(ActionListDialog dialog, final AlertActionAdapter.AlertActionItem item) {
        activity.showProgress(R.string.global_tip_saving);
        // item.getValue() must hold an integer string, because it is parsed before the request is
        // built and parsed again on success.
        CameraRequestManager.getInstance().setAlarmSound(activity.ezDeviceInfo.getDeviceSerial(),
                Integer.parseInt(item.getValue()),
                new CameraResultCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        Boolean status = (Boolean) data;
                        activity.dismissProgress();
                        // DeviceInfoCallback sets deviceInfo. While it is still null, the server
                        // call can succeed but the row text and cache are left unchanged.
                        if (activity.deviceInfo != null) {
                            activity.mSsiDeviceAlarmSound.setItemContent(activity.reloadModelDelayed(Integer.parseInt(item.getValue())));
                            activity.deviceInfo.setAlarmSoundMode(Integer.parseInt(item.getValue()));
                            CommonUtils.putCache(CameraDeviceInfo.class.getSimpleName() + activity.deviceId, activity.deviceInfo);
                        }
                    }
                    @Override
                    public void onError(String code, String msg) {
                        activity.dismissProgress();
                    }
                });
    }
}
