package com.dradafen.iot.ui.dialog;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Marks the tapped aroma mode and reports its index, also as text. The listener closes the dialog.
 */
class AromaModeItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final AromaModeListDialog dialog;

    AromaModeItemClickListener(AromaModeListDialog aromaModeListDialog) {
        this.dialog = aromaModeListDialog;
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int index) {
        this.dialog.adapter.setSelectedPosition(index);
        if (this.dialog.listener != null) {
            this.dialog.listener.onItemClick(this.dialog, index, String.valueOf(index));
        }
    }
}
