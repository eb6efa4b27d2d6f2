/*
 * Click handler that dismisses the option picker dialog without notifying its selection listener.
 */
package com.dradafen.iot.view.device.show.dialog;

import android.view.View;

class OptionPickerCancelListener implements View.OnClickListener {
    final OptionPickerDialog owner;

    OptionPickerCancelListener(OptionPickerDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.cancel();
    }
}
