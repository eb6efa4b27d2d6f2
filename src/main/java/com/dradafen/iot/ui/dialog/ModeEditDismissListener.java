/*
 * When a ModeEditDialog2 is dismissed, this unregisters it from the default EventBus so it stops
 * receiving events. Any exception from unregistering is printed and the dismissal goes on.
 */
package com.dradafen.iot.ui.dialog;

import android.content.DialogInterface;

import org.greenrobot.eventbus.EventBus;

class ModeEditDismissListener implements DialogInterface.OnDismissListener {
    final ModeEditDialog2 dialog;

    ModeEditDismissListener(ModeEditDialog2 modeEditDialog2) {
        this.dialog = modeEditDialog2;
    }

    @Override 
    public void onDismiss(DialogInterface dialogInterface) {
        try {
            EventBus.getDefault().unregister(this.dialog);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
