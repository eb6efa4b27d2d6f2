/*
 * Handles the reply to selecting an animation mode on the light strip. On success it records the
 * mode as the selected animation and refreshes the highlighted entry on the UI thread. Errors are
 * ignored, so the previous selection stays shown.
 */
package com.dradafen.iot.view.device.colorful_light_strip;

import com.dradafen.sdk.common.ResultCallBack;

class ColorfulModeSelectCallback implements ResultCallBack {
    final ColorfulLightStripActivity activity;
    final int mode;

    ColorfulModeSelectCallback(ColorfulLightStripActivity colorfulLightStripActivity, int mode) {
        this.activity = colorfulLightStripActivity;
        this.mode = mode;
    }

    @Override
    public void onSuccess(Object ifcallback) {
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                /* 存储当前的动画模式 */
                ColorfulModeSelectCallback.this.activity.selectedAnimIndex = ColorfulModeSelectCallback.this.mode;
                // The index is stored first, then the old highlight is cleared and the new one
                // drawn. The mode given to the constructor is what becomes selected.
                ColorfulModeSelectCallback.this.activity.resetAnimationSelection();
                ColorfulModeSelectCallback.this.activity.highlightSelectedAnimation();
            }
        });
    }


    @Override
    public void onError(String code, String msg) {
    }
}
