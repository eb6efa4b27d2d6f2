/*
 * Handles errors the same way as ShowEditFinishCallback. On success it hides ShowEditActivity's
 * progress, posts ZoneEvent(1) on the default EventBus and only then finishes the activity. The
 * activity is held in a final field until the callback fires.
 */
package com.dradafen.iot.view.device.show;

import com.dradafen.iot.event.ZoneEvent;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.sdk.common.ResultCallBack;

import org.greenrobot.eventbus.EventBus;

class ShowEditSuccessCallback implements ResultCallBack {
    final ShowEditActivity activity;

    ShowEditSuccessCallback(ShowEditActivity a) {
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
        EventBus.getDefault().post(new ZoneEvent(1));
        activity.finish();
    }
}
