/*
 * Confirms a DelayTimePickDialog by passing the labels under both pickers to its listener, if one
 * is set, and then cancelling the dialog.
 */
package com.dradafen.iot.ui.dialog;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final DelayTimePickDialog dialog;

    ConfirmClickListener(DelayTimePickDialog delayTimePickDialog) {
        this.dialog = delayTimePickDialog;
    }

    @Override 
    public void onClick(View view) {
        DelayTimePickDialog.OnDelayPickListener onDelayPickListener = this.dialog.listener;
        if (onDelayPickListener != null) {
            // Picker values are indexes, so an hour value of 5 sends options[0][5], which is the
            // sixth label of the first column.
            onDelayPickListener.onPicked(this.dialog.options[0][this.dialog.hourPicker.getValue()], this.dialog.options[1][this.dialog.minutePicker.getValue()]);
        }
        this.dialog.cancel();
    }
}
