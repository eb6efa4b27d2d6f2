/*
 * Closes the color dialog through cancel without writing or reporting any color, so the dialog's
 * colorListener is not called from here.
 */
package com.dradafen.iot.view.device.colorful_light_strip;

import android.view.View;

class AlertColorCancelListener implements View.OnClickListener {
    final AlertColorDialog dialog;

    AlertColorCancelListener(AlertColorDialog alertColorDialog) {
        this.dialog = alertColorDialog;
    }

    /* 点击取消 */
    @Override
    public void onClick(View v) {
        this.dialog.cancel();
    }
}
