/*
 * Click handler that closes the AlertTempDialog without reporting a value.
 */
package com.dradafen.iot.view.device.show.dialog;

import android.view.View;

class TempCancelListener implements View.OnClickListener {
    final AlertTempDialog dialog;

    TempCancelListener(AlertTempDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
