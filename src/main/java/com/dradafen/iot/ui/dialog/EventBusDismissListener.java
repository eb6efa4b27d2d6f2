/*
 * When the ModeEditDialog it holds is dismissed, unregisters that dialog from the default
 * EventBus. Any exception from unregistering is printed, so dismissal still completes.
 */
package com.dradafen.iot.ui.dialog;

import android.content.DialogInterface;

import org.greenrobot.eventbus.EventBus;

class EventBusDismissListener implements DialogInterface.OnDismissListener {
  final ModeEditDialog dialog;

  EventBusDismissListener(ModeEditDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onDismiss(DialogInterface dialogInterface) {
    try {
      EventBus.getDefault().unregister(dialog);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
