/*
 * Confirm handler for the option picker: reports the picker's current index and the option text at
 * that index to the dialog's listener, if one is set, then closes the dialog.
 */
package com.dradafen.iot.view.device.show.dialog;

import android.view.View;

import com.dradafen.iot.ui.NumberPickerView;

class OptionPickerConfirmListener implements View.OnClickListener {
    final OptionPickerDialog owner;
    final NumberPickerView picker;

    OptionPickerConfirmListener(OptionPickerDialog owner, NumberPickerView picker) {
        this.owner = owner;
        this.picker = picker;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null) {
            owner.listener.onOptionSelected(owner.options[picker.getValue()], picker.getValue());
        }
        owner.cancel();
    }
}
