/*
 * Confirm handler that, when a listener is set, joins the labels chosen in the four pickers into
 * an underscore-separated month_day_hour_minute string. It passes the string to the listener, then
 * cancels the dialog.
 */
package com.dradafen.iot.ui.dialog;

import android.view.View;

class DateTimeConfirmListener implements View.OnClickListener {
    final DateTimePickDialog2 dialog;

    DateTimeConfirmListener(DateTimePickDialog2 dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        if (dialog.listener != null) {
            // Each picker value is an index into the matching row of the dialog's values table.
            // The joined string therefore uses the same labels the dialog was seeded with.
            StringBuffer buffer = new StringBuffer()
                    .append(dialog.values[0][dialog.monthPicker.getValue()]).append("_")
                    .append(dialog.values[1][dialog.dayPicker.getValue()]).append("_")
                    .append(dialog.values[2][dialog.hourPicker.getValue()]).append("_")
                    .append(dialog.values[3][dialog.minutePicker.getValue()]);
            dialog.listener.onDateTimePicked(buffer.toString());
        }
        dialog.cancel();
    }
}
