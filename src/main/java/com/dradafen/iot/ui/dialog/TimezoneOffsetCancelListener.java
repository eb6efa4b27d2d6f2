/*
 * Cancel button handler for the timezone offset dialog. It cancels the dialog without notifying
 * its listener.
 */
package com.dradafen.iot.ui.dialog;

import android.view.View;

class TimezoneOffsetCancelListener implements View.OnClickListener {
    final TimezoneOffsetDialog dialog;

    TimezoneOffsetCancelListener(TimezoneOffsetDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.cancel();
    }
}
