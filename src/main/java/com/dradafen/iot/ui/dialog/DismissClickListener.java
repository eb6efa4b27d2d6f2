/*
 * Dismisses the BottomListDialog it was built with whenever the view it is attached to is clicked.
 */
package com.dradafen.iot.ui.dialog;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
  final BottomListDialog dialog;

  DismissClickListener(BottomListDialog c) {
    this.dialog = c;
  }

  @Override
  public void onClick(View view) {
    dialog.dismiss();
  }
}
