/*
 * Keeps the time dialog's target in step with the minute wheel. newVal is the wheel index, not a
 * parsed minute, and it is stored as target[1]. The bottom bar is then refreshed through a
 * Runnable handed to an ExecutorUtils executor.
 */
package com.dradafen.iot.ui.dialog;

import com.lorretra.applib.utils.ExecutorUtils;
import com.dradafen.iot.ui.NumberPickerView;

class MinuteChangeListener implements NumberPickerView.OnValueChangeListener {
    final AlertTimePickDialog owner;

    MinuteChangeListener(AlertTimePickDialog alertTimePickDialog) {
        owner = alertTimePickDialog;
    }

    public void onValueChange(NumberPickerView numberPickerView, int oldVal, int newVal) {
        owner.target[1] = newVal;
        ExecutorUtils.getInstance().createExecutor().execute(new Runnable() {
            public void run() {
                owner.updateBottomView();
            }
        });
    }
}
