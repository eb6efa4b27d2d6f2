/*
 * Shows a fixed list of strings on a wheel and hands the chosen string to a listener. The
 * constructor finds the index of the preset value in the array, and onCreate later uses that index
 * to position the wheel. OK reports the string under the wheel and closes the dialog; cancel only
 * closes it.
 */
package com.dradafen.iot.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.widget.TextView;

import com.lorretra.applib.view.dialog.BaseDialog;
import com.meshsmart.iot.R;
import com.dradafen.iot.ui.NumberPickerView;

public class AlertNumPickDialog extends BaseDialog {
    String[] values;
    PickListener callback;
    String title;

    /**
     * Index of the entry equal to the preset value; it stays 0 when none matches, so the wheel
     * then starts on the first entry.
     */
    private int selectedIndex;

    public AlertNumPickDialog(Context context, String[] values, String value, String title, PickListener callback) {
        super(context);
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // The scan stops at the first equal entry, so with duplicates the earliest one wins. A
        // null preset never matches, because equals is called on the array element.
        for (int i = 0; i < values.length; i ++) {
            if (values[i].equals(value)) {
                selectedIndex = i;
                break;
            }
        }

        this.title = title;
        this.values = values;
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_num_select_alert);

        TextView okView = (TextView) findViewById(R.id.dialog_ok);
        TextView cancelView = (TextView) findViewById(R.id.dialog_cancel);
        TextView titleView = (TextView) findViewById(R.id.dialog_title);
        NumberPickerView picker = (NumberPickerView) findViewById(R.id.picker);
        titleView.setText(title);
        picker.setDisplayedValues(values);
        // The wheel range is 0 to length-1, so each position is an index into values; for example,
        // three entries give positions 0, 1 and 2.
        picker.setMaxValue(values.length - 1);
        picker.setMinValue(0);
        picker.setValue(selectedIndex);

        okView.setOnClickListener(v -> {
            // The wheel position is mapped back through values, so the listener gets the displayed
            // text and not the index.
            callback.onPicked(values[picker.getValue()]);
            cancel();
        });
        cancelView.setOnClickListener(v -> cancel());
    }

    public interface PickListener {
        void onPicked(String value);
    }
}
