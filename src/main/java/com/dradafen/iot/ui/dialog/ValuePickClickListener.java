/*
 * Handles the confirm click of a NumberSelectDialog. The picker's current value is used as an
 * index into the dialog's values, the label found there goes to the listener if one is set, and
 * the dialog is cancelled either way.
 */
package com.dradafen.iot.ui.dialog;

import android.view.View;

import com.dradafen.iot.ui.NumberPickerView;

 class ValuePickClickListener implements View.OnClickListener {
    final NumberSelectDialog dialog;
    final NumberPickerView picker;

     ValuePickClickListener(NumberSelectDialog numberSelectDialog, NumberPickerView numberPickerView) {
        dialog = numberSelectDialog;
        picker = numberPickerView;
    }

    @Override
    public void onClick(View v) {
        if (this.dialog.listener != null) {
            // The picker's value must stay within the bounds of values, or this line throws
            // ArrayIndexOutOfBoundsException.
            this.dialog.listener.onValueSelected(this.dialog.values[picker.getValue()]);
        }
        this.dialog.cancel();
    }
}
