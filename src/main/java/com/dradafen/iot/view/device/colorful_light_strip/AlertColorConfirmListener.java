/*
 * Reports the dialog's working color to its listener, if one is set, and then closes the dialog.
 */
package com.dradafen.iot.view.device.colorful_light_strip;

import android.view.View;

class AlertColorConfirmListener implements View.OnClickListener {
    final AlertColorDialog dialog;

    AlertColorConfirmListener(AlertColorDialog alertColorDialog) {
        this.dialog = alertColorDialog;
    }

    /* 通知当前颜色并关闭对话框 */
    @Override
    public void onClick(View v) {
        // The listener is optional; without one, the button just closes the dialog and the chosen
        // color goes nowhere.
        if (this.dialog.colorListener != null) {
            this.dialog.colorListener.onColorSelected(this.dialog.color);
        }
        this.dialog.cancel();
    }
}
