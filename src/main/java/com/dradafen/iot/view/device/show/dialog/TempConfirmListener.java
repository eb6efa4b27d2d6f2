/*
 * Confirm handler for AlertTempDialog: passes the seek bar's raw progress, unclamped, to the
 * optional listener and then closes the dialog.
 */
package com.dradafen.iot.view.device.show.dialog;

import android.view.View;

class TempConfirmListener implements View.OnClickListener {
    final AlertTempDialog dialog;

    TempConfirmListener(AlertTempDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        if (dialog.listener != null) {
            dialog.listener.onTempSelected(dialog.mSbLight.getProgress());
        }
        dialog.cancel();
    }
}
