/*
 * Cancels the WeekTimePickDialog it was built with whenever the view it is attached to is clicked.
 */
package com.dradafen.iot.ui.dialog;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
  final WeekTimePickDialog dialog;

  CancelClickListener(WeekTimePickDialog b) {
    this.dialog = b;
  }

  @Override
  public void onClick(View view) {
    dialog.cancel();
  }
}
