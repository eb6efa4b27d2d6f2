/*
 * Confirm handler for the timezone offset dialog. If a listener is set, it passes the label at the
 * picker's current index to it, then cancels the dialog.
 */
package com.dradafen.iot.ui.dialog;

import android.view.View;

import com.dradafen.iot.ui.NumberPickerView;

class TimezoneOffsetConfirmListener implements View.OnClickListener {
    final TimezoneOffsetDialog dialog;

    /**
     * The same picker that onCreate filled, so its value is an index into dialog.values.
     */
    final NumberPickerView picker;

    TimezoneOffsetConfirmListener(TimezoneOffsetDialog dialog, NumberPickerView picker) {
        this.dialog = dialog;
        this.picker = picker;
    }

    public void onClick(View v) {
        if (dialog.listener != null) {
            dialog.listener.onTimezoneOffsetPicked(dialog.values[picker.getValue()]);
        }
        dialog.cancel();
    }
}
