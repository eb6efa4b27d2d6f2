/*
 * Reports the outcome of a ShowEditActivity call. On error it hides the progress and passes the
 * code and message to AppHelper's network-error handling. On success it hides progress, finishes
 * the activity, then posts ZoneEvent(1) on EventBus's default bus.
 */
package com.dradafen.iot.view.device.show;

import com.dradafen.iot.event.ZoneEvent;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.sdk.common.ResultCallBack;

import org.greenrobot.eventbus.EventBus;

class ShowEditFinishCallback implements ResultCallBack {
    final ShowEditActivity activity;

    ShowEditFinishCallback(ShowEditActivity a) {
        activity = a;
    }

    @Override
    public void onError(String code, String error) {
        activity.dismissProgress();
        AppHelper.processNetworkError2(code, error);
    }

    @Override
    public void onSuccess(Object result) {
        activity.dismissProgress();
        activity.finish();
        EventBus.getDefault().post(new ZoneEvent(1));
    }
}
