/*
 * Callback that ignores both outcomes; the activity passed to its constructor is not kept.
 */
package com.dradafen.iot.view.device.panel;

import com.dradafen.sdk.common.ResultCallBack;

class NoOpWallPanel8Callback implements ResultCallBack {
    NoOpWallPanel8Callback(WallPanel8KeyActivity activity) {
    }

    @Override
    public void onSuccess(Object result) {
    }

    @Override
    public void onError(String errorCode, String error) {
    }
}
