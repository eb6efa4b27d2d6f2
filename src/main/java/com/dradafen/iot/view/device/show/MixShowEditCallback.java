/*
 * Ends a mix-show edit request: on error it hides progress and hands the code and message to the
 * shared network error handler. On success it closes the screen and posts a ZoneEvent so listeners
 * can refresh.
 */
package com.dradafen.iot.view.device.show;

import com.dradafen.iot.event.ZoneEvent;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.sdk.common.ResultCallBack;

import org.greenrobot.eventbus.EventBus;

class MixShowEditCallback implements ResultCallBack {
    final MixShowEditActivity activity;

    MixShowEditCallback(MixShowEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String code, String msg) {
        activity.dismissProgress();
        AppHelper.processNetworkError2(code, msg);
    }

    @Override
    public void onSuccess(Object o) {
        activity.dismissProgress();
        activity.finish();
        EventBus.getDefault().post(new ZoneEvent(1));
    }
}
