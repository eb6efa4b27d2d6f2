/*
 * Result handler for the on/off request on a time-limit row. It carries the row position and the
 * new enable value and passes both outcomes to the UI thread.
 */
package com.dradafen.iot.view.device.router;

import com.dradafen.iot.helper.AppHelper;
import com.dradafen.sdk.common.ResultCallBack;

class UpdateTimeLimitCallback implements ResultCallBack {
    final TimeLimitItemClickListener listener;
    final int position;
    final int enable;

    UpdateTimeLimitCallback(TimeLimitItemClickListener listener, int position, int enable) {
        this.listener = listener;
        this.position = position;
        this.enable = enable;
    }

    @Override
    public void onError(final String errorCode, final String errorMessage) {
        listener.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppHelper.processNetworkError2(errorCode, errorMessage);
            }
        });
    }

    @Override
    public void onSuccess(Object response) {
        listener.activity.runOnUiThread(new UpdateTimeLimitRunnable(this));
    }
}
