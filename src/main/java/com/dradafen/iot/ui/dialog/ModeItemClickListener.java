/*
 * Handles a grid tap in CommonModeDialog: it checks the tapped position in the dialog's adapter,
 * then reports that position with a null name to the dialog's listener, if one is set.
 */
package com.dradafen.iot.ui.dialog;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

class ModeItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final CommonModeDialog dialog;

    ModeItemClickListener(CommonModeDialog commonModeDialog) {
        dialog = commonModeDialog;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The check is updated even when no listener is set.
        this.dialog.adapter.setCheckedPosition(position);
        if (this.dialog.listener != null) {
            this.dialog.listener.onModeChosen(this.dialog, position, null);
        }
    }
}
