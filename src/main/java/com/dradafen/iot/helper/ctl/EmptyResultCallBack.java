/*
 * A ResultCallBack whose onError and onSuccess do nothing, so a call's outcome is dropped unless a
 * subclass overrides them.
 */
package com.dradafen.iot.helper.ctl;

import com.dradafen.sdk.common.ResultCallBack;

public class EmptyResultCallBack implements ResultCallBack {
    @Override
    public void onError(String code, String msg) {

    }

    @Override
    public void onSuccess(Object s) {

    }
}
