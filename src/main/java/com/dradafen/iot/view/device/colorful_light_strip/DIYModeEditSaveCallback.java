/*
 * Finishes a DIY mode edit once the save request returns. Success clears a stored MMKV entry,
 * confirms with a toast and closes the editor. Failure hides the progress and then either closes
 * the editor or hands the error to the shared network error handler.
 */
package com.dradafen.iot.view.device.colorful_light_strip;

import androidx.constraintlayout.motion.widget.CommonUtils;

import com.lorretra.applib.utils.MMKVUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.sdk.common.ResultCallBack;

class DIYModeEditSaveCallback implements ResultCallBack {
    final DIYModeEditActivity activity;

    DIYModeEditSaveCallback(DIYModeEditActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onError(final String code, final String msg) {
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DIYModeEditSaveCallback.this.activity.dismissProgress();
                // One fixed error code, compared without regard to case, closes the editor and
                // skips the error handler.
                if ("22132".equalsIgnoreCase(code)) {
                    DIYModeEditSaveCallback.this.activity.finish();
                    return;
                }
                AppHelper.processNetworkError2(code, msg);
            }
        });
    }

    @Override
    public void onSuccess(Object ifcallback) {
        // The removed key is the editor's class name, model id and scene mode joined by
        // underscores. It is removed on the callback's thread before the UI work is posted.
        MMKVUtils.remove2("default_mmkv", DIYModeEditActivity.class.getSimpleName() + "_" + this.activity.modelId + "_" + this.activity.sceneBean.getMode());
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DIYModeEditSaveCallback.this.activity.dismissProgress();
                CommonUtils.showToast(R.string.common_0001);
                DIYModeEditSaveCallback.this.activity.finish();
            }
        });
    }
}
