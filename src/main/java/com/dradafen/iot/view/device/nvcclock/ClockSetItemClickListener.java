/*
 * Forwards a tapped list position to the activity's closeActionAdapter, which marks that row
 * selected. The listener keeps only the activity reference.
 */
package com.dradafen.iot.view.device.nvcclock;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

class ClockSetItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final ClockSetActivity activity;

    ClockSetItemClickListener(ClockSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        activity.closeActionAdapter.selectItem(i);
    }
}
