/*
 * No-op value change listener for the week-time picker dialog. It ignores the dialog passed in and
 * every change.
 */
package com.dradafen.iot.ui.dialog;

import com.dradafen.iot.ui.NumberPickerView;

class DummyValueChangeListener implements NumberPickerView.OnValueChangeListener {
    DummyValueChangeListener(WeekTimePickDialog dialog) {
    }

    @Override
    public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
    }
}
