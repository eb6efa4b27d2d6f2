/*
 * Handles row taps in an AromaModeDialog. The tapped position is marked in the adapter and passed
 * to the dialog's listener with a null item, and the dialog stays open for further picks.
 */
package com.dradafen.iot.ui.dialog;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

class RepeatItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final AromaModeDialog owner;

    RepeatItemClickListener(AromaModeDialog aromaModeDialog) {
        owner = aromaModeDialog;
    }

    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        owner.adapter.markItemChanged(i);
        if (owner.listener != null) {
            owner.listener.onModeSelected(owner, i, null);
        }
    }
}
