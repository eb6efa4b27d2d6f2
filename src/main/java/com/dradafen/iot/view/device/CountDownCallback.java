/*
 * Receives the SDK's count-down lookup for a TimerActivity. A failure is only logged; a success is
 * cast to CountDownModel and passed, with this callback, to a CountDownRunnable posted on the
 * activity's UI thread.
 */
package com.dradafen.iot.view.device;

import com.lorretra.applib.utils.LogUtils;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.model.CountDownModel;

class CountDownCallback implements ResultCallBack {

    final TimerActivity activity;

    CountDownCallback(TimerActivity timerActivity) {
        this.activity = timerActivity;
    }
    @Override
    public void onError(String code, String msg) {
        LogUtils.debug(activity.TAG, "onError() called with: s = [" + code + "], s1 = [" + msg + "]");
    }
    @Override
    public void onSuccess(Object o) {
        CountDownModel model = (CountDownModel) o;
        activity.runOnUiThread(new CountDownRunnable(this,model));

    }
}
