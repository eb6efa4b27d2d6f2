/*
 * Ends a mix DIY submit and hides the progress in both outcomes. A failure passes its code and
 * message to AppHelper.processNetworkError2. A success closes the editor and posts ZoneEvent(1) on
 * the default EventBus.
 */
package com.dradafen.iot.view.device.colorful_light_strip;

import com.dradafen.iot.event.ZoneEvent;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.sdk.common.ResultCallBack;

import org.greenrobot.eventbus.EventBus;

class MixDIYSubmitCallback implements ResultCallBack {
    final MixDIYEditActivity activity;

    MixDIYSubmitCallback(MixDIYEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String code, String msg) {
        this.activity.dismissProgress();
        AppHelper.processNetworkError2(code, msg);
    }

    @Override
    public void onSuccess(Object ifcallback) {
        this.activity.dismissProgress();
        this.activity.finish();
        EventBus.getDefault().post(new ZoneEvent(1));
    }
}
