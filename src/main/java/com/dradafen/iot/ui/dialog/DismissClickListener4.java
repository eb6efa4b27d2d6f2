/*
 * Click handler that dismisses the AlertAutoCenterDialog passed to its constructor.
 */
package com.dradafen.iot.ui.dialog;

import android.view.View;

class DismissClickListener4 implements View.OnClickListener {
     DismissClickListener4(AlertAutoCenterDialog alertAutoCenterDialog) {
        dialog = alertAutoCenterDialog;
    }

    final AlertAutoCenterDialog dialog;

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
