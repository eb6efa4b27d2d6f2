/*
 * Closes a DelayTimePickDialog through cancel(). Its pick listener gets no values, but any cancel
 * listener set on the dialog fires.
 */
package com.dradafen.iot.ui.dialog;

import android.view.View;

class CancelClickListener2 implements View.OnClickListener {
    final DelayTimePickDialog dialog;

    CancelClickListener2(DelayTimePickDialog delayTimePickDialog) {
        this.dialog = delayTimePickDialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.dialog.cancel();
    }
}
