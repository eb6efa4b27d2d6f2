/*
 * Closes a BottomSelectDialog from its cancel view with dismiss(), calling neither listener
 * method.
 */
package com.dradafen.iot.ui.dialog;

import android.view.View;

class DismissClickListener2 implements View.OnClickListener {
    final BottomSelectDialog dialog;

    DismissClickListener2(BottomSelectDialog bottomSelectDialog) {
        this.dialog = bottomSelectDialog;
    }

    @Override 
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
