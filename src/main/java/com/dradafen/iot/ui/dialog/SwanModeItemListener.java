/*
 * Marks the tapped grid cell as selected in the adapter, then passes its index with a null text to
 * the listener, if one is set. The dialog is not closed, so the user can tap another mode.
 */
package com.dradafen.iot.ui.dialog;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

class SwanModeItemListener implements BaseQuickAdapter.OnItemClickListener {
    final SwanLampModeDialog dialog;

    SwanModeItemListener(SwanLampModeDialog swanLampModeDialog) {
        this.dialog = swanLampModeDialog;
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int index) {
        this.dialog.adapter.setSelectedPosition(index);
        SwanLampModeDialog.OnModeSelectListener onModeSelectListener = this.dialog.listener;
        if (onModeSelectListener != null) {
            onModeSelectListener.onModeSelected(this.dialog, index, null);
        }
    }
}
