package com.dradafen.iot.helper.ctl;

import com.dradafen.sdk.common.ResultCallBack;

/**
 * Forwards errors unchanged to the given callback. A success value that is not a String throws
 * ClassCastException here.
 */
class StringResultAdapter implements ResultCallBack {
    private final ResultCallBack callback;

    StringResultAdapter(ResultCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void onError(String code, String msg) {
        callback.onError(code, msg);

    }

    @Override
    public void onSuccess(Object s) {
        String ss =(String) s;
        callback.onSuccess(ss);
    }
}
