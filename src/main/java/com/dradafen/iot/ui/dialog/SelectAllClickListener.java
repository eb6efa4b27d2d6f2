/*
 * Toggles every row of a SelectDeviceDialog: if all rows are selected it clears them, otherwise it
 * selects them all. It then rewrites the tv_title text using the x0163 format string filled with
 * the new selected count.
 */
package com.dradafen.iot.ui.dialog;

import android.view.View;
import android.widget.TextView;

import com.meshsmart.iot.R;
import com.dradafen.iot.view.device.settings.selectDevice.SelectDeviceAdapter;

class SelectAllClickListener implements View.OnClickListener {
    final SelectDeviceDialog dialog;

    SelectAllClickListener(SelectDeviceDialog selectDeviceDialog) {
        this.dialog = selectDeviceDialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        SelectDeviceAdapter selectDeviceAdapter = this.dialog.adapter;
        selectDeviceAdapter.selectAll(!selectDeviceAdapter.isAllSelected());
        ((TextView) this.dialog.findViewById(R.id.tv_title)).setText(String.format(this.dialog.context.getString(R.string.x0163), Integer.valueOf(this.dialog.adapter.getSelectedCount())));
    }
}
