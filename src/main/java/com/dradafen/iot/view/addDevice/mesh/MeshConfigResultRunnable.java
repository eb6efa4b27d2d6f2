/*
 * Shows the mesh run's final state. It drops every pending callback on the activity's main
 * handler, then shows either the success view with the adapter's device count or the failure
 * panel, and clears configStarted.
 */
package com.dradafen.iot.view.addDevice.mesh;

import android.view.View;

import com.meshsmart.iot.R;

// 在主线程上处理配网结果
class MeshConfigResultRunnable implements Runnable {
    final MeshBleConfigListener owner;
    final boolean success;

    MeshConfigResultRunnable(MeshBleConfigListener outer, boolean success) {
        owner = outer;
        this.success = success;
    }

    @Override
    public void run() {
        // Removing with a null token clears all queued work on that handler, so nothing scheduled
        // earlier can change the view after the result.
        owner.activity.mainHandler.removeCallbacksAndMessages(null);
        if (success) {
            owner.activity.mIvCircleProgress.clearAnimation(); // 移除
            // 自身的动画
            String tip = String.format(owner.activity.getString(R.string.x0055),
                    owner.activity.adapter.getItemCount());
            owner.activity.mTvGuide.setText(tip);
            owner.activity.mItemTip.setText(R.string.x0056);
            owner.activity.mItemTip.setVisibility(View.GONE);
            owner.activity.mIvCircleProgress.setVisibility(View.INVISIBLE);
            owner.activity.mIvConfigSuccess.setVisibility(View.VISIBLE);
        } else {
            // The failure branch leaves mTvFailReason unchanged.
            owner.activity.mRlConfigFail.setVisibility(View.VISIBLE);
            owner.activity.mRlConfigIng.setVisibility(View.GONE);
            owner.activity.mItemTip.setVisibility(View.GONE);
        }
        owner.activity.configStarted = false;
    }
}
