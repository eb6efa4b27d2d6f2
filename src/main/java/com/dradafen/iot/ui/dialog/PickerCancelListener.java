/*
 * Cancel button of the time dialog: it cancels without calling OnTimeSetListener, so the caller's
 * target may still hold values changed by the wheels.
 */
package com.dradafen.iot.ui.dialog;

import android.view.View;

class PickerCancelListener implements View.OnClickListener {
    final AlertTimePickDialog owner;

    PickerCancelListener(AlertTimePickDialog alertTimePickDialog) {
        owner = alertTimePickDialog;
    }

    public void onClick(View view) {
        owner.cancel();
    }
}
