/*
 * Handles a tap on a timing row. When a listener is set, it gets the position and the row's action
 * command value. The dialog is dismissed whether or not a listener is set.
 */
package com.dradafen.iot.ui.dialog;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

class TimingItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final AlertTimingDialog owner;

    TimingItemClickListener(AlertTimingDialog alertTimingDialog) {
        owner = alertTimingDialog;
    }

    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        if (owner.listener != null) {
            owner.listener.onTimingSelected(owner, i, owner.adapter.getItem(i).getActionCmdValue());
        }
        owner.dismiss();
    }
}
