/*
 * Handles the result of saving a DIY mode in DIYModeEditActivity: success removes the cached scene
 * and closes the screen with a toast, while errors are reported, except one code that only closes
 * the screen.
 */
package com.dradafen.iot.view.device.colorful_light_strip;

import androidx.constraintlayout.motion.widget.CommonUtils;

import com.lorretra.applib.utils.MMKVUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.sdk.common.ResultCallBack;

class DiyModeSaveCallback implements ResultCallBack {
    final DIYModeEditActivity activity;

    DiyModeSaveCallback( DIYModeEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String code, String msg) {
        activity.runOnUiThread(() -> {
            activity.dismissProgress();
            // Code 22132, compared ignoring case, closes the screen without showing an error.
            if ("22132".equalsIgnoreCase(code)) {
                activity.finish();
            } else {
                AppHelper.processNetworkError2(code, msg);
            }
        });
    }

    @Override
    public void onSuccess(Object obj) {
        // The key matches the one the reload and update callbacks cache under, so the cached scene
        // for this model and mode is removed.
        MMKVUtils.remove("default_mmkv",DIYModeEditActivity.class.getSimpleName() + "_" + activity.modelId + "_" + activity.sceneBean.getMode());
        activity.runOnUiThread(() -> {
            activity.dismissProgress();
            CommonUtils.showToast(R.string.common_0001);
            activity.finish();
        });
    }
}
