/*
 * Confirm handler for the lightness dialog: passes the seek bar value to the optional listener,
 * then closes the dialog.
 */
package com.dradafen.iot.view.device.show.dialog;

import android.view.View;

class LightnessConfirmListener implements View.OnClickListener {
    final AlertLightnessDialog dialog;

    LightnessConfirmListener(AlertLightnessDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        if (dialog.listener != null) {
            // Progress 0 is reported as 1; any value of 1 or more passes through unchanged.
            dialog.listener.onLightnessSelected(dialog.mSbLight.getProgress() >= 1 ? dialog.mSbLight.getProgress() : 1);
        }
        dialog.cancel();
    }
}
