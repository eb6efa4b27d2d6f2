/*
 * Ignores both success and failure and keeps no reference to the activity, so nothing follows on
 * this side once the request ends.
 */
package com.dradafen.iot.view.device.colorful_light_strip;

import com.dradafen.sdk.common.ResultCallBack;

class ColorfulStripEmptyCallback implements ResultCallBack {

    ColorfulStripEmptyCallback(ColorfulLightStripActivity colorfulLightStripActivity) {
    }

    @Override
    public void onError(String code, String msg) {
    }

    @Override
    public void onSuccess(Object ifcallback) {
    }
}
