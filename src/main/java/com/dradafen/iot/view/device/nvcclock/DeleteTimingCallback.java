/*
 * Both outcomes first dismiss ClockActivity's progress dialog. Success edits the activity's
 * adapter and empty view, and failure is passed to AppHelper.processNetworkError2.
 */
package com.dradafen.iot.view.device.nvcclock;

import android.view.View;

import com.meshsmart.iot.R;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.sdk.common.ResultCallBack;

/**
 * Completion of deleting the timing with dtId. On success it drops that timing's row and shows
 * the empty view once no rows remain.
 */
class DeleteTimingCallback implements ResultCallBack {
    final ClockActivity clockActivity;
    final int dtId;

    DeleteTimingCallback(ClockActivity clockActivity, int dtId) {
        this.clockActivity = clockActivity;
        this.dtId = dtId;
    }

    @Override
    public void onSuccess(Object o) {
        clockActivity.dismissProgress();
        // Only the first row whose dtId matches is removed. The break also stops the loop before
        // the indices shift under it.
        for (int i = 0; i < clockActivity.adapter.getData().size(); i++) {
            if (clockActivity.adapter.getData().get(i).getDtId() == dtId) {
                clockActivity.adapter.remove(i);
                break;
            }
        }
        // Checked after the removal, so deleting the last row shows llEmpty, e.g. a size of 1
        // becomes 0.
        clockActivity.llEmpty.setVisibility((clockActivity.adapter.getData().size() == 0 ? View.VISIBLE : View.GONE));
        androidx.constraintlayout.motion.widget.CommonUtils.showToast(R.string.global_tip_delete_success);
    }

    @Override
    public void onError(String code, String msg) {
        clockActivity.dismissProgress();
        AppHelper.processNetworkError2(code, msg);
    }
}
