/*
 * Click listener that dismisses the owning action list dialog when its cancel view is tapped.
 */
package com.dradafen.iot.ui.dialog;

import android.view.View;

class ActionDialogCancelListener implements View.OnClickListener {
    final ActionListDialog dialog;

    ActionDialogCancelListener(ActionListDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.dismiss();
    }
}
