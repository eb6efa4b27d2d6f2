/*
 * Forwards a tapped list position to the activity's openActionAdapter, which marks that row
 * selected. The listener keeps only the activity reference.
 */
package com.dradafen.iot.view.device.nvcclock;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

class ClockSetOtherItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final ClockSetActivity activity;

    ClockSetOtherItemClickListener(ClockSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        activity.openActionAdapter.selectItem(i);
    }
}
