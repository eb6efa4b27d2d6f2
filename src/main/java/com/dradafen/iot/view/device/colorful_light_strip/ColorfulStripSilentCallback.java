/*
 * Accepts an activity but stores nothing, and leaves onSuccess and onError empty, so any outcome
 * of the request passes unnoticed.
 */
package com.dradafen.iot.view.device.colorful_light_strip;

import com.dradafen.sdk.common.ResultCallBack;

class ColorfulStripSilentCallback implements ResultCallBack {

    ColorfulStripSilentCallback(ColorfulLightStripActivity colorfulLightStripActivity) {
    }

    @Override
    public void onError(String code, String msg) {
    }

    @Override
    public void onSuccess(Object ifcallback) {
    }
}
