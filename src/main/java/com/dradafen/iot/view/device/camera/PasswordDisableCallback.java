/*
 * Handles the reply to turning a camera's isEncrypt setting off, dismissing the progress in every
 * case. A true result switches the password toggle off and sets isEncrypt to 0 on the activity's
 * deviceInfo and on the CameraManager2 device found by the model's MAC. It then notifies
 * EzvizApplication with false. An error shows the server message as a toast.
 */
package com.dradafen.iot.view.device.camera;

import androidx.constraintlayout.motion.widget.CommonUtils;

import com.videogo.EzvizApplication;
import com.videogo.http.CameraResultCallBack;

class PasswordDisableCallback implements CameraResultCallBack {
    final CameraPasswordSettingsActivity activity;

    PasswordDisableCallback(CameraPasswordSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        Boolean isSuccess = (Boolean) data;
        activity.dismissProgress();
        if (isSuccess) {
            // The steps run in order inside one try, so an exception partway is printed and skips
            // the rest. The toggle can then be off while the shared device or the notification is
            // not updated.
            try {
                activity.mSsiDevicePassword.setToggleIcon(false);
                activity.deviceInfo.setIsEncrypt(0);
                CameraManager2.getInstance().getDeviceBySerial(activity.deviceModel.getDeviceMac()).setIsEncrypt(0);
                EzvizApplication.getInstance().notifyEncryptChanged(activity.deviceId, false);
            } catch (Exception e) {e.printStackTrace();}
        }
    }

    @Override
    public void onError(String code, String msg) {
        activity.dismissProgress();
        CommonUtils.showToast(msg);
    }
}
