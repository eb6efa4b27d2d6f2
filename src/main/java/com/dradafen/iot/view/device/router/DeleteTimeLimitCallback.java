/*
 * Result handler for a time-limit delete request that keeps the list activity and the row
 * position. Each outcome is posted to the UI thread as DeleteErrorRunnable or
 * DeleteSuccessRunnable, so all view changes happen there.
 */
package com.dradafen.iot.view.device.router;

import com.dradafen.sdk.common.ResultCallBack;

class DeleteTimeLimitCallback implements ResultCallBack {
    final RouterDeviceTimeLimitListActivity activity;
    final int position;

    DeleteTimeLimitCallback(RouterDeviceTimeLimitListActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onError(final String errorCode, final String errorMessage) {
        activity.runOnUiThread(new DeleteErrorRunnable(this, errorCode, errorMessage));
    }

    @Override
    public void onSuccess(Object response) {
        activity.runOnUiThread(new DeleteSuccessRunnable(this));
    }
}
