/*
 * Cancel button handler for the month-day-hour-minute picker dialog. It cancels the dialog without
 * notifying its listener.
 */
package com.dradafen.iot.ui.dialog;

import android.view.View;

class DateTimeCancelListener implements View.OnClickListener {
    final DateTimePickDialog2 dialog;

    DateTimeCancelListener(DateTimePickDialog2 dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.cancel();
    }
}
