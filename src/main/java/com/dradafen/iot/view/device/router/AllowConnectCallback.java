/*
 * Receives the result of the request that takes a device off the blacklist. It moves all follow-up
 * work onto the UI thread of the activity that the click listener holds.
 */
package com.dradafen.iot.view.device.router;

import com.dradafen.iot.helper.AppHelper;
import com.dradafen.sdk.common.ResultCallBack;

class AllowConnectCallback implements ResultCallBack {
    final AllowConnectClickListener clickListener;
    final int position;

    AllowConnectCallback(AllowConnectClickListener clickListener, int position) {
        this.clickListener = clickListener;
        this.position = position;
    }

    @Override
    public void onError(final String errorCode, final String errorMessage) {
        clickListener.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppHelper.processNetworkError2(errorCode, errorMessage);
            }
        });
    }

    @Override
    public void onSuccess(Object response) {
        clickListener.activity.runOnUiThread(new RemoveItemRunnable(this));
    }
}
