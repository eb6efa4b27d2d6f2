/*
 * Click listener that passes the group-id array it was built with to
 * BindDeviceSortActivity.submitSort, so every click resubmits the same array.
 */
package com.dradafen.iot.view.device.remote_control;

import android.view.View;

class BindDeviceSortClickListener implements View.OnClickListener {
    final BindDeviceSortActivity activity;
    final int[] groupIds;

    BindDeviceSortClickListener(BindDeviceSortActivity activity, int[] groupIds) {
        this.activity = activity;
        this.groupIds = groupIds;
    }

    @Override
    public void onClick(View view) {
        this.activity.submitSort(this.groupIds);
    }
}
