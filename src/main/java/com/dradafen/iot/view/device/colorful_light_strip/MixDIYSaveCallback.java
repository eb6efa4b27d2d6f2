/*
 * Ends a mix DIY save and hides the progress indicator in either case. On failure the code and
 * message go to AppHelper.processNetworkError2. On success the editor closes and a ZoneEvent with
 * value 1 is posted on the default EventBus.
 */
package com.dradafen.iot.view.device.colorful_light_strip;

import com.dradafen.iot.event.ZoneEvent;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.sdk.common.ResultCallBack;

import org.greenrobot.eventbus.EventBus;

class MixDIYSaveCallback implements ResultCallBack {
    final MixDIYEditActivity activity;

    MixDIYSaveCallback(MixDIYEditActivity activity) {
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
