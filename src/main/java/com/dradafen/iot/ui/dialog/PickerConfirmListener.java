/*
 * OK button of the time dialog; it reports the labels at the wheels' current indexes and closes
 * the dialog.
 */
package com.dradafen.iot.ui.dialog;

import android.view.View;

class PickerConfirmListener implements View.OnClickListener {
    final AlertTimePickDialog owner;

    PickerConfirmListener(AlertTimePickDialog alertTimePickDialog) {
        owner = alertTimePickDialog;
    }

    public void onClick(View view) {
        // A zero time is only accepted while suspended
        if (owner.suspended || owner.target[0] != 0 || owner.target[1] != 0) {
            // Example: wheels at indexes 7 and 30 report values[0][7] and values[1][30]. A
            // rejected zero time leaves the dialog open with no callback.
            if (owner.listener != null) {
                owner.listener.onTimeSet(owner.values[0][owner.hourPicker.getValue()], owner.values[1][owner.minutePicker.getValue()]);
            }
            owner.cancel();
        }
    }
}
