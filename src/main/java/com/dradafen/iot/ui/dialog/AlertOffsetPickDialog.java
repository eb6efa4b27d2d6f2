/*
 * Lets the user pick one string from a fixed list on a wheel, shown with a title and a hint next
 * to the wheel. The constructor finds the preset value's index, onCreate moves the wheel to it,
 * and OK passes the string under the wheel to the listener before closing. Cancel only closes the
 * dialog.
 */
package com.dradafen.iot.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.widget.TextView;

import com.lorretra.applib.view.dialog.BaseDialog;
import com.meshsmart.iot.R;
import com.dradafen.iot.ui.NumberPickerView;

public class AlertOffsetPickDialog extends BaseDialog {
    String[] values;
    PickListener callback;
    String title;
    String hint;

    /**
     * Stays 0 when the preset value is not in the array, so the wheel then opens on the first
     * entry.
     */
    private int selectedIndex;

    public AlertOffsetPickDialog(Context context, String[] values, String value, String title, String hint, PickListener callback) {
        super(context);
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Stops at the first equal entry, so duplicates resolve to the earliest index, and a null
        // preset matches nothing.
        for (int i = 0; i < values.length; i ++) {
            if (values[i].equals(value)) {
                selectedIndex = i;
                break;
            }
        }

        this.title = title;
        this.hint = hint;
        this.values = values;
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_timezone_offset);

        TextView okView = (TextView) findViewById(R.id.dialog_ok);
        TextView cancelView = (TextView) findViewById(R.id.dialog_cancel);
        TextView titleView = (TextView) findViewById(R.id.dialog_title);
        NumberPickerView picker = (NumberPickerView) findViewById(R.id.picker);
        titleView.setText(title);
        picker.setDisplayedValues(values);
        // The range 0..length-1 makes every wheel position a valid index into values.
        picker.setMaxValue(values.length - 1);
        picker.setMinValue(0);
        picker.setValue(selectedIndex);
        picker.setHintText(hint);

        okView.setOnClickListener(v -> {
            // The listener receives values at the wheel position; for example, position 2 of a
            // three-entry array gives its last string.
            callback.onPicked(values[picker.getValue()]);
            cancel();
        });
        cancelView.setOnClickListener(v -> cancel());
    }

    public interface PickListener {
        void onPicked(String value);
    }
}
