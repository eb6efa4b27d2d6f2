/*
 * Callback for a request to change the AC mode. On success it stores the requested mode in the
 * control activity's acBean. On error it hands the code and message to
 * AppHelper.processNetworkError2 and leaves acBean unchanged.
 */
package com.dradafen.iot.view.device.vrv;

import com.dradafen.iot.helper.AppHelper;
import com.dradafen.sdk.common.ResultCallBack;

class ModeCallback implements ResultCallBack {
    final VrvAcControlActivity activity;
    final int mode;

    ModeCallback(VrvAcControlActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onError(String code, String msg) {
        AppHelper.processNetworkError2(code, msg);
    }

    @Override
    public void onSuccess(Object o) {
        activity.acBean.setMode(mode);
    }
}
