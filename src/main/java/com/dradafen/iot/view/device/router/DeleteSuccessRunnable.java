/*
 * Runs on the UI thread after a time-limit entry has been deleted. It closes the progress dialog
 * and removes the row at the stored position from the adapter.
 */
package com.dradafen.iot.view.device.router;

import android.view.View;

import androidx.constraintlayout.motion.widget.CommonUtils;

import com.meshsmart.iot.R;
import com.dradafen.iot.event.ViewEvent;

class DeleteSuccessRunnable implements Runnable {
    final DeleteTimeLimitCallback callback;

    DeleteSuccessRunnable(DeleteTimeLimitCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.dismissProgress();

        callback.activity.timeLimitAdapter.remove(callback.position);
        // The empty layout shows only when no rows remain; for example, deleting the only entry
        // leaves size 0 and makes it visible.
        callback.activity.llEmpty.setVisibility(callback.activity.timeLimitAdapter.getData().size() == 0 ? View.VISIBLE : View.GONE);

        CommonUtils.showToast(R.string.global_tip_delete_success);

        // With no entries left, the screen closes and a ViewEvent with code 80006 is posted on the
        // default EventBus.
        if (callback.activity.timeLimitAdapter.getData().size() == 0) {
            callback.activity.finish();
            org.greenrobot.eventbus.EventBus.getDefault().post(new ViewEvent(80006));
        }
    }
}
