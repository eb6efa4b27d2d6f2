/*
 * Ends a show edit request. It behaves like the mix-show callback, except that on success the
 * ZoneEvent is posted before the activity finishes.
 */
package com.dradafen.iot.view.device.show;

import com.dradafen.iot.event.ZoneEvent;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.sdk.common.ResultCallBack;

import org.greenrobot.eventbus.EventBus;

class ShowEditCallback implements ResultCallBack {
    final ShowEditActivity activity;

    ShowEditCallback(ShowEditActivity activity) {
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
        EventBus.getDefault().post(new ZoneEvent(1));
        activity.finish();
    }
}
