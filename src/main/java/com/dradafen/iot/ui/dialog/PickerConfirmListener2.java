/*
 * Confirm handler for the week-time picker dialog. When a listener is set, it builds a display
 * string shaped like first-second third:fourth from the four option rows. It also builds a numeric
 * array of the same choices and passes both to the listener. It then cancels the dialog.
 */
package com.dradafen.iot.ui.dialog;

import android.view.View;

class PickerConfirmListener2 implements View.OnClickListener {
    final WeekTimePickDialog dialog;


    PickerConfirmListener2(WeekTimePickDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        if (dialog.listener != null) {

            StringBuffer buffer = new StringBuffer()
                    .append(dialog.options[0][dialog.firstPicker.getValue()]).append("-")
                    .append(dialog.options[1][dialog.secondPicker.getValue()]).append(" ")
                    .append(dialog.options[2][dialog.thirdPicker.getValue()]).append(":")
                    .append(dialog.options[3][dialog.fourthPicker.getValue()]);

            int[] timeArray = new int[4];
            timeArray[0] = Integer.parseInt(dialog.options[0][dialog.firstPicker.getValue()]);
            // The second and third entries come from picker indexes, not labels. The second is
            // index plus 1 (index 0 gives 1), and the third is the raw index. The first and fourth
            // are parsed from their labels, which must be numeric or parseInt throws.
            timeArray[1] = dialog.secondPicker.getValue() + 1;
            timeArray[2] = dialog.thirdPicker.getValue();
            timeArray[3] = Integer.parseInt(dialog.options[3][dialog.fourthPicker.getValue()]);
            dialog.listener.onPicked(buffer.toString(), timeArray);
        }
        // Cancel runs whether or not a listener is set.
        dialog.cancel();
    }
}
