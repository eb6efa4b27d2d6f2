/*
 * Handles OK for DateTimePickDialog: it reports the edge name, unit label and value label chosen
 * by the two pickers, then cancels the dialog even when no listener is set.
 */
package com.dradafen.iot.ui.dialog;

import android.view.View;

class DateTimePickOkListener implements View.OnClickListener {
    final DateTimePickDialog dialog;

    DateTimePickOkListener(DateTimePickDialog dateTimePickDialog) {
        dialog = dateTimePickDialog;
    }

    @Override
    public void onClick(View v) {
        if (this.dialog.listener != null) {
            // The unit picker's value indexes both edgeNames and the unit labels, which share the
            // same order.
            this.dialog.listener.onDateTimePicked(this.dialog.edgeNames[this.dialog.hourPicker.getValue()], this.dialog.displayedValues[0][this.dialog.hourPicker.getValue()], this.dialog.displayedValues[1][this.dialog.valuePicker.getValue()]);
        }
        this.dialog.cancel();
    }
}
