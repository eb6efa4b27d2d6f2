/*
 * Cancel row of AlertTimingDialog; it dismisses the dialog without calling
 * OnTimingSelectedListener, so no timing value is reported.
 */
package com.dradafen.iot.ui.dialog;

import android.view.View;

class TimingDialogDismissListener implements View.OnClickListener {
    final AlertTimingDialog owner;

    TimingDialogDismissListener(AlertTimingDialog alertTimingDialog) {
        owner = alertTimingDialog;
    }

    public void onClick(View view) {
        owner.dismiss();
    }
}
