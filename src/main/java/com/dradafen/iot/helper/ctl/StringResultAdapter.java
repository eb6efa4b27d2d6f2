package com.dradafen.iot.helper.ctl;

import com.dradafen.sdk.common.ResultCallBack;

/**
 * Forwards errors unchanged. A success value that is not a String throws ClassCastException here.
 */
class StringResultAdapter implements ResultCallBack {
    private final DeviceControlModel.CallbackHolder owner;

    StringResultAdapter(DeviceControlModel.CallbackHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onError(String s, String s1) {
        owner.callback.onError(s, s1);

    }

    @Override
    public void onSuccess(Object s) {
        String ss =(String) s;
        owner.callback.onSuccess(ss);
    }
}
