/*
 * Handles the result of updating a DIY mode: success caches the edited scene for non-zero modes
 * and closes DIYModeEditActivity with a toast, while errors show one of two toasts.
 */
package com.dradafen.iot.view.device.colorful_light_strip;

import androidx.constraintlayout.motion.widget.CommonUtils;

import com.meshsmart.iot.R;
import com.dradafen.sdk.common.ResultCallBack;

class DiyModeUpdateCallback implements ResultCallBack {
    final DIYModeEditActivity activity;

    DiyModeUpdateCallback( DIYModeEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String code, String msg) {
        activity.runOnUiThread(() -> {
            activity.dismissProgress();
            // Both checks run: code 22132 closes the screen and still shows x0512, 22135 shows
            // x0142 and keeps the screen open, and any other code shows x0512.
            if ("22132".equalsIgnoreCase(code)) {
                activity.finish();
            }
            if ("22135".equalsIgnoreCase(code)) {
                CommonUtils.showToast(R.string.x0142);
            } else {
                CommonUtils.showToast(activity.getString(R.string.x0512));
            }
        });
    }

    @Override
    public void onSuccess(Object obj) {
        // Mode 0 is never passed to CommonUtils.putCache. Other modes are keyed as
        // "DIYModeEditActivity_<modelId>_<mode>".
        if (activity.sceneBean.getMode() != 0) {
            CommonUtils.putCache(DIYModeEditActivity.class.getSimpleName() + "_" + activity.modelId + "_" + activity.sceneBean.getMode(), activity.sceneBean);
        }
        // The cache write above happens on the callback's thread before this UI work is posted.
        activity.runOnUiThread(() -> {
            activity.dismissProgress();
            CommonUtils.showToast(R.string.common_0001);
            activity.finish();
        });
    }
}
