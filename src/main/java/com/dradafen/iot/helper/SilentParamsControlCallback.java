/*
 * Result handler for controlParams() that ignores its helper argument and does nothing on success
 * or error.
 */
package com.dradafen.iot.helper;

import com.dradafen.sdk.common.ResultCallBack;

class SilentParamsControlCallback implements ResultCallBack {
    SilentParamsControlCallback(BaseControlHelper helper) {
    }

    @Override
    public void onSuccess(Object result) {
    }

    @Override
    public void onError(String code, String error) {
    }
}
