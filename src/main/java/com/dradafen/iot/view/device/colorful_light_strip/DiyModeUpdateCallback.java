package com.dradafen.iot.view.device.colorful_light_strip;

import androidx.constraintlayout.motion.widget.b_2;

import com.meshsmart.iot.R;
import com.dradafen.sdk.common.ResultCallBack;

/**
 * Result handler for updating a DIY mode. Both outcomes dismiss progress on the UI thread.
 */
class DiyModeUpdateCallback implements ResultCallBack {
    final DIYModeEditActivity activity;

    DiyModeUpdateCallback( DIYModeEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String code, String msg) {
        activity.runOnUiThread(() -> {
            activity.dismissProgress();
            // Code 22132 finishes the activity but does not return, so one of the messages below
            // is still shown.
            if ("22132".equalsIgnoreCase(code)) {
                activity.finish();
            }
            if ("22135".equalsIgnoreCase(code)) {
                b_2.m(R.string.x0142);
            } else {
                b_2.a((CharSequence) activity.getString(R.string.x0512));
            }
        });
    }

    @Override
    public void onSuccess(Object obj) {
        // Mode 0 is never passed to b_2.a. Other modes are keyed as
        // "DIYModeEditActivity_<modelId>_<mode>".
        if (activity.sceneBean.getMode() != 0) {
            b_2.a(DIYModeEditActivity.class.getSimpleName() + "_" + activity.modelId + "_" + activity.sceneBean.getMode(), activity.sceneBean);
        }
        activity.runOnUiThread(() -> {
            activity.dismissProgress();
            b_2.m(R.string.common_0001);
            activity.finish();
        });
    }
}
