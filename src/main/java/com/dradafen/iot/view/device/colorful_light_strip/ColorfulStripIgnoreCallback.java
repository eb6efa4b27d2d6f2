/*
 * Both result methods are empty and the activity argument is dropped, so the caller gets no notice
 * of success or failure.
 */
package com.dradafen.iot.view.device.colorful_light_strip;

import com.dradafen.sdk.common.ResultCallBack;

class ColorfulStripIgnoreCallback implements ResultCallBack {

    ColorfulStripIgnoreCallback(ColorfulLightStripActivity colorfulLightStripActivity) {
    }

    @Override
    public void onError(String code, String msg) {
    }

    @Override
    public void onSuccess(Object ifcallback) {
    }
}
