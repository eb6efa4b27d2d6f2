package com.dradafen.iot.ui.dialog;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Checks the tapped mode and reports its index, also as text. The listener closes the dialog.
 */
class CommonModeItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final CommonModeListDialog dialog;

    CommonModeItemClickListener(CommonModeListDialog commonModeListDialog) {
        this.dialog = commonModeListDialog;
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int index) {
        this.dialog.adapter.setCheckedPosition(index);
        if (this.dialog.listener != null) {
            this.dialog.listener.onModePicked(this.dialog, index, String.valueOf(index));
        }
    }
}
