/*
 * Toggles the tapped row of a SelectDeviceDialog. It then refreshes tv_title with the x0163 format
 * string and the new selected count, so the title follows the selection after each tap and the
 * dialog stays open.
 */
package com.dradafen.iot.ui.dialog;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meshsmart.iot.R;

class SelectCountItemListener implements BaseQuickAdapter.OnItemClickListener {
    final SelectDeviceDialog dialog;

    SelectCountItemListener(SelectDeviceDialog selectDeviceDialog) {
        this.dialog = selectDeviceDialog;
    }

    @Override // com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int index) {
        this.dialog.adapter.toggleItem(index);
        ((TextView) this.dialog.findViewById(R.id.tv_title)).setText(String.format(this.dialog.context.getString(R.string.x0163), Integer.valueOf(this.dialog.adapter.getSelectedCount())));
    }
}
