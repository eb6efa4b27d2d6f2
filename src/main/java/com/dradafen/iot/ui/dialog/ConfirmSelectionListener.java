/*
 * Confirms a SelectDeviceDialog by passing the adapter's selected ids to the dialog's listener.
 */
package com.dradafen.iot.ui.dialog;

import android.view.View;

import java.util.List;

class ConfirmSelectionListener implements View.OnClickListener {
    final SelectDeviceDialog dialog;

    ConfirmSelectionListener(SelectDeviceDialog selectDeviceDialog) {
        this.dialog = selectDeviceDialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        List<Integer> selectedIds = this.dialog.adapter.getSelectedIds();
        // With nothing selected the tap does nothing. The dialog stays open in both cases, because
        // this listener never closes it.
        if (selectedIds.size() == 0) {
            return;
        }
        this.dialog.listener.onDevicesSelected(this.dialog, selectedIds);
    }
}
