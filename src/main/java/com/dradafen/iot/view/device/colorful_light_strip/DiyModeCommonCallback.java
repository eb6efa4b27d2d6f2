/*
 * Handles the result of a DIY mode request for DIYModeEditActivity. Both outcomes close the
 * progress dialog on the UI thread. An error is then reported through
 * AppHelper.processNetworkError2, while success shows a toast and closes the screen.
 */
package com.dradafen.iot.view.device.colorful_light_strip;

import androidx.constraintlayout.motion.widget.CommonUtils;

import com.meshsmart.iot.R;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.sdk.common.ResultCallBack;

class DiyModeCommonCallback implements ResultCallBack {
    final DIYModeEditActivity activity;

    DiyModeCommonCallback(DIYModeEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String code, String msg) {
        activity.runOnUiThread(() -> {
            activity.dismissProgress();
            AppHelper.processNetworkError2(code, msg);
        });
    }

    @Override
    public void onSuccess(Object obj) {
        activity.runOnUiThread(() -> {
            activity.dismissProgress();
            CommonUtils.showToast(R.string.common_0001);
            activity.finish();
        });
    }
}
