/*
 * Shows a one-button alert on the activity; its confirm action ends the gateway session through
 * gatewayManager.destroy() and then closes the activity.
 */
package com.dradafen.iot.view.addDevice.mesh;

import com.meshsmart.iot.R;
import com.dradafen.iot.ui.dialog.AlertMsgCenterDialog;

class GatewayRetryDialogRunnable implements Runnable {
    final GatewayBleConfigListener owner;

    GatewayRetryDialogRunnable(GatewayBleConfigListener outer) {
        this.owner = outer;
    }

    @Override
    public void run() {
        AlertMsgCenterDialog alertDialog = new AlertMsgCenterDialog(owner.activity,
                owner.activity.getString(R.string.x0152),
                v -> {
                    owner.activity.gatewayManager.destroy();
                    owner.activity.finish();
                });
        // Hides the cancel option, leaving the confirm action as the dialog's one button.
        alertDialog.setShowCancel(false);
        alertDialog.show();
    }
}
