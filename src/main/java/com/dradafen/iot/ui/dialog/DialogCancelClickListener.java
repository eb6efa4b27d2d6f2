/*
 * Click handler that cancels the NumberSelectDialog it was built with, without notifying any
 * selection listener.
 */
package com.dradafen.iot.ui.dialog;

import android.view.View;

 class DialogCancelClickListener implements View.OnClickListener {
     DialogCancelClickListener(NumberSelectDialog dialog2) {
        dialog = dialog2;
    }

    final NumberSelectDialog dialog;

    @Override
    public void onClick(View v) {
        this.dialog.cancel();
    }
}
