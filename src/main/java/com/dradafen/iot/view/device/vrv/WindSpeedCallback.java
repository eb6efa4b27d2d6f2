/*
 * Callback for a request to change the fan speed. On success it stores the requested speed in the
 * control activity's acBean. On error it hands the code and message to
 * AppHelper.processNetworkError2, leaving acBean as it was.
 */
package com.dradafen.iot.view.device.vrv;

import com.dradafen.iot.helper.AppHelper;
import com.dradafen.sdk.common.ResultCallBack;

class WindSpeedCallback implements ResultCallBack {
    final VrvAcControlActivity activity;
    final int windSpeed;

    WindSpeedCallback(VrvAcControlActivity activity, int windSpeed) {
        this.activity = activity;
        this.windSpeed = windSpeed;
    }

    @Override
    public void onError(String code, String msg) {
        AppHelper.processNetworkError2(code, msg);
    }

    @Override
    public void onSuccess(Object o) {
        activity.acBean.setWind_speed(windSpeed);
    }
}
