/*
 * Runs on the UI thread after a time-limit delete has failed. It closes the progress dialog opened
 * by deleteTimeLimit before reporting the error, so the screen is not left waiting.
 */
package com.dradafen.iot.view.device.router;

import com.dradafen.iot.helper.AppHelper;

class DeleteErrorRunnable implements Runnable {
    final DeleteTimeLimitCallback callback;
    final String errorCode;
    final String errorMessage;

    DeleteErrorRunnable(DeleteTimeLimitCallback callback, String errorCode, String errorMessage) {
        this.callback = callback;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public void run() {
        callback.activity.dismissProgress();
        AppHelper.processNetworkError2(errorCode, errorMessage);
    }
}
