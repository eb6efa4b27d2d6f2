/*
 * Handles a tap on a command row. It marks row i in the adapter, reports the position and item to
 * the dialog's listener when one is set, then dismisses the dialog either way.
 */
package com.dradafen.iot.ui.dialog;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

class CmdItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final AlertCmdDialog owner;

    CmdItemClickListener(AlertCmdDialog alertCmdDialog) {
        owner = alertCmdDialog;
    }

    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        owner.adapter.markItemChanged(i);
        if (owner.selectListener != null) {
            owner.selectListener.onCmdSelected(owner, i, owner.adapter.getItem(i));
        }
        owner.dismiss();
    }
}
