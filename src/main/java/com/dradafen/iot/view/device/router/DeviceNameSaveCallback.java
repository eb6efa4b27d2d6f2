/*
 * Handles the reply to saving a new name for a connected device. On success, a UI-thread task
 * shows a save-success toast, writes the name into the rename row and the activity's
 * connectDeviceBean, then posts ViewEvent 80004. Errors go to AppHelper.processNetworkError2 on
 * the UI thread.
 */
package com.dradafen.iot.view.device.router;

import androidx.constraintlayout.motion.widget.CommonUtils;

import com.meshsmart.iot.R;
import com.dradafen.iot.event.ViewEvent;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.sdk.common.ResultCallBack;

import org.greenrobot.eventbus.EventBus;

class DeviceNameSaveCallback implements ResultCallBack {

    final RouterConnectedDeviceDetailsActivity activity;
    /**
     * The name that was sent; it reaches the screen and the bean only after the server reports
     * success, so a failed save leaves the old name in place.
     */
    final String name;

    DeviceNameSaveCallback(RouterConnectedDeviceDetailsActivity activity, String name) {
        this.activity = activity;
        this.name = name;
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
                CommonUtils.showToast(R.string.global_tip_save_success);
                activity.mSsiUpdateName.setItemContent(name);
                activity.connectDeviceBean.setDevName(name);
                EventBus.getDefault().post(new ViewEvent(80004));
            }
        });
    }
}
