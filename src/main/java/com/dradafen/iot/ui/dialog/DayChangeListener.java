/*
 * Keeps the day picker of a DateTimePickDialog2 consistent when another picker changes. It
 * rebuilds the day labels from the day count for the newly selected entry and keeps the selected
 * day wherever it still fits.
 */
package com.dradafen.iot.ui.dialog;

import androidx.constraintlayout.motion.widget.CommonUtils;

import com.lorretra.applib.utils.LogUtils;
import com.dradafen.iot.ui.NumberPickerView;

class DayChangeListener implements NumberPickerView.OnValueChangeListener {
     DayChangeListener(DateTimePickDialog2 dateTimePickDialog2) {
        dialog = dateTimePickDialog2;
    }

    final DateTimePickDialog2 dialog;

    @Override
    public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
        if (newVal != oldVal) {
            // daysInMonth is indexed by the new value of the picker this listener is attached to.
            dialog.dayValues = CommonUtils.zeroPaddedLabelsFromOne(dialog.daysInMonth[newVal]);
            // Read before the labels change, so the old day index can be restored afterwards.
            int tmpPickerValue2 = dialog.dayPicker.getValue();
            dialog.dayPicker.updateDisplayedValues(dialog.dayValues, true);
            dialog.dayPicker.setMaxValue(dialog.dayValues.length - 1);
            dialog.dayPicker.setMinValue(0);
            LogUtils.debug("AlertDateTimePickDialog", "onValueChange() called with:" + ", oldVal = [" + oldVal + "], newVal = [" + newVal + "]" + "  numberPicker2.value=" + tmpPickerValue2 + " stringsDay.length=" + dialog.dayValues.length);
            // Clamps to the last day when the old index no longer exists; for example, index 30
            // with only 30 labels becomes 29.
            if (tmpPickerValue2 > dialog.dayValues.length - 1) {
                dialog.dayPicker.setValue(dialog.dayValues.length - 1);
            } else {
                dialog.dayPicker.setValue(tmpPickerValue2);
            }
        }
    }
}
