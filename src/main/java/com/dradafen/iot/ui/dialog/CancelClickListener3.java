/*
 * Closes the bottom condition dialog on click; it is wired to the cancel item and reports no
 * choice.
 */
package com.dradafen.iot.ui.dialog;

import android.view.View;

class CancelClickListener3 implements View.OnClickListener{
    final BottomConditionDialog dialog;
    CancelClickListener3(BottomConditionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
