/*
 * Result callback that ignores both success and error; it does not keep the activity passed to it.
 */
package com.dradafen.iot.view.base;

import com.dradafen.sdk.common.ResultCallBack;

class NoOpResultCallback implements ResultCallBack {
    NoOpResultCallback(BaseBleDeviceActivity activity) {
    }

    @Override
    public void onError(String code, String msg) {

    }

    @Override
    public void onSuccess(Object o) {

    }
}
