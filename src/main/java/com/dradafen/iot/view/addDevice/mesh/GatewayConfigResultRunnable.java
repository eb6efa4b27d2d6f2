/*
 * Shows the gateway run's final state on the activity. It closes an open confirm dialog, then
 * shows either the success view with a device count or the failure panel with a fixed reason, and
 * finally clears configStarted.
 */
package com.dradafen.iot.view.addDevice.mesh;

import android.view.View;

import com.meshsmart.iot.R;

// 在主线程上处理配网结果
class GatewayConfigResultRunnable implements Runnable {
    final GatewayBleConfigListener owner;
    final boolean success;

    GatewayConfigResultRunnable(GatewayBleConfigListener outer, boolean success) {
        this.owner = outer;
        this.success = success;
    }

    @Override
    public void run() {
        if (owner.activity.confirmDialog != null && owner.activity.confirmDialog.isShowing()) {
            owner.activity.confirmDialog.dismiss();
        }
        if (success) {
            owner.activity.mIvCircleProgress.clearAnimation();
            // The count comes from the adapter, so it covers every device added during the run.
            String tip = String.format(owner.activity.getString(R.string.x0055), owner.activity.adapter.getItemCount());
            owner.activity.mTvGuide.setText(tip);
            owner.activity.mItemTip.setText(R.string.x0056);
            owner.activity.mItemTip.setVisibility(View.GONE);
            owner.activity.mIvCircleProgress.setVisibility(View.INVISIBLE);
            owner.activity.mIvConfigSuccess.setVisibility(View.VISIBLE);
        } else {
            owner.activity.mRlConfigFail.setVisibility(View.VISIBLE);
            owner.activity.mTvFailReason.setText(R.string.x0212);
            owner.activity.mRlConfigIng.setVisibility(View.GONE);
            owner.activity.mItemTip.setVisibility(View.GONE);
        }
        // Reset on both branches, after the views are updated.
        owner.activity.configStarted = false;
    }
}
