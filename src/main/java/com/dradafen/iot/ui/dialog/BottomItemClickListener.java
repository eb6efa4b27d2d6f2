/*
 * Handles a row tap in BottomSelectDialog's list. It passes the tapped index and its adapter item
 * to the dialog's listener, if one is set, and then dismisses the dialog.
 */
package com.dradafen.iot.ui.dialog;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

class BottomItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final BottomSelectDialog dialog;

    BottomItemClickListener(BottomSelectDialog bottomSelectDialog) {
        this.dialog = bottomSelectDialog;
    }

    @Override 
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int index) {
        // The listener is read from the dialog on each tap, so a value set after construction is
        // used.
        BottomSelectDialog.OnBottomSelectListener onBottomSelectListener = this.dialog.listener;
        if (onBottomSelectListener != null) {
            onBottomSelectListener.onItemSelected(this.dialog, index, this.dialog.adapter.getItem(index));
        }
        this.dialog.dismiss();
    }
}
