/*
 * Handles the extra button of a BottomSelectDialog. It calls the listener's onCancelled, if a
 * listener is set, and then dismisses the dialog; no row or index is reported.
 */
package com.dradafen.iot.ui.dialog;

import android.view.View;

class ConfirmItemClickListener implements View.OnClickListener {
    final BottomSelectDialog dialog;

    ConfirmItemClickListener(BottomSelectDialog bottomSelectDialog) {
        this.dialog = bottomSelectDialog;
    }

    @Override 
    public void onClick(View view) {
        BottomSelectDialog.OnBottomSelectListener onBottomSelectListener = this.dialog.listener;
        if (onBottomSelectListener != null) {
            onBottomSelectListener.onCancelled(this.dialog);
        }
        this.dialog.dismiss();
    }
}
