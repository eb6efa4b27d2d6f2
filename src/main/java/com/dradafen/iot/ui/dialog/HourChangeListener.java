/*
 * Keeps the time dialog's target in step with the hour wheel. newVal is the wheel index, not a
 * parsed hour, and it is stored as target[0]. The bottom bar is then refreshed through a Runnable
 * handed to an ExecutorUtils executor.
 */
package com.dradafen.iot.ui.dialog;

import com.lorretra.applib.utils.ExecutorUtils;
import com.dradafen.iot.ui.NumberPickerView;

class HourChangeListener implements NumberPickerView.OnValueChangeListener {
    final AlertTimePickDialog owner;

    HourChangeListener(AlertTimePickDialog alertTimePickDialog) {
        owner = alertTimePickDialog;
    }

    public void onValueChange(NumberPickerView numberPickerView, int oldVal, int newVal) {
        owner.target[0] = newVal;
        ExecutorUtils.getInstance().createExecutor().execute(new Runnable() {
            public void run() {
                owner.updateBottomView();
            }
        });
    }
}
