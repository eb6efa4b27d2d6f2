/*
 * Handles a tap on an action row. It marks the row checked in the dialog's adapter, reports the
 * item to the optional selection listener, and then dismisses the dialog.
 */
package com.dradafen.iot.ui.dialog;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

class ActionDialogItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final ActionListDialog dialog;

    ActionDialogItemClickListener(ActionListDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        dialog.adapter.markChecked(position);

        if (dialog.listener != null) {
            dialog.listener.onActionSelected(dialog, dialog.adapter.getItem(position));
        }

        // Dismissal runs whether or not a listener is set, so any tap closes the dialog.
        dialog.dismiss();
    }
}
