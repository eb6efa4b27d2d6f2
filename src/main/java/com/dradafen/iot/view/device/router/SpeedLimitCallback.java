/*
 * Handles the reply to saving a device speed limit from RouterSpeedLimitActivity. On either
 * outcome the UI-thread task first dismisses the progress indicator. An error then goes to
 * AppHelper.processNetworkError2, while success posts ViewEvent 80005 and shows a save-success
 * toast.
 */
package com.dradafen.iot.view.device.router;

import androidx.constraintlayout.motion.widget.CommonUtils;

import com.meshsmart.iot.R;
import com.dradafen.iot.event.ViewEvent;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.sdk.common.ResultCallBack;

import org.greenrobot.eventbus.EventBus;

class SpeedLimitCallback implements ResultCallBack {

    final RouterSpeedLimitActivity activity;

    SpeedLimitCallback(RouterSpeedLimitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String errorCode, String errorMessage) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Dismissed on both paths, so the progress indicator never outlives the request.
                activity.dismissProgress();
                AppHelper.processNetworkError2(errorCode, errorMessage);
            }
        });
    }

    @Override
    public void onSuccess(Object data) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.dismissProgress();
                EventBus.getDefault().post(new ViewEvent(80005));
                CommonUtils.showToast(R.string.global_tip_save_success);
            }
        });
    }
}
