/*
 * Result callback that ignores both success and error, and does not keep the activity passed to
 * its constructor.
 */
package com.dradafen.iot.view.device.vrv;

import com.dradafen.sdk.common.ResultCallBack;

class EmptyResultCallback implements ResultCallBack {

    EmptyResultCallback(VrvAcListActivity activity) {
    }

    @Override
    public void onError(String code, String msg) {

    }

    @Override
    public void onSuccess(Object o) {

    }
}
