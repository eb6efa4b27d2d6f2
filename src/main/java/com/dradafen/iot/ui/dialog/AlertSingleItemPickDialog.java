/*
 * Wheel picker over a list of numeric strings, with a title and a hint, that reports the chosen
 * string to an optional listener. The constructor stores its arguments and looks for the entry
 * numerically equal to the current value. onCreate hides the layout's second wheel and fills the
 * main one, starting at that entry. OK reports the choice and closes; cancel only closes.
 */
package com.dradafen.iot.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.TextView;

import com.lorretra.applib.utils.AppLogUtil;
import com.lorretra.applib.view.dialog.BaseDialog;
import com.meshsmart.iot.R;
import com.dradafen.iot.ui.NumberPickerView;

import java.util.Arrays;

public class AlertSingleItemPickDialog extends BaseDialog {

    /**
     * 0 unless a numeric match is found, so by default the wheel opens on the first entry.
     */
    int selectedIndex;
    String[] values;
    PickListener callback;
    NumberPickerView picker;
    String title;
    String hint;

    public AlertSingleItemPickDialog(Context context, String currentValue, String[] values, String title, String hint, PickListener callback) {
        super(context);
        AppLogUtil.log("AlertTimePickDialog", "AlertDateTimePickDialog() called with: context = [" + context + "], target = [" + Arrays.toString(values) + "], title = [" + title + "]");

        // The fields are assigned before the loop, so a parse failure still leaves title, hint,
        // callback and values set and only keeps the index at 0; the exception is printed.
        try{
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            this.title = title;
            this.hint = hint;
            this.callback = callback;
            this.values = values;
            for (int i = 0; i < values.length; i ++) {
                // Values are compared as integers, so "05" matches "5". A non-numeric entry, or a
                // non-numeric current value, ends the search at that point.
                if (Integer.parseInt(values[i]) == Integer.parseInt(currentValue)) {
                    selectedIndex = i;
                    break;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_condition_picker);

        TextView okView = (TextView) findViewById(R.id.dialog_ok);
        TextView cancelView = (TextView) findViewById(R.id.dialog_cancel);
        TextView titleView = (TextView) findViewById(R.id.dialog_title);
        titleView.setText(title);

        NumberPickerView hourPicker = (NumberPickerView) findViewById(R.id.picker_hour);
        // The layout's hour wheel is hidden and its hint cleared, so only one wheel shows.
        hourPicker.setVisibility(View.GONE);

        picker = (NumberPickerView) findViewById(R.id.picker);

        hourPicker.setHintText("");
        picker.setHintText(hint);

        picker.setDisplayedValues(values);
        picker.setMaxValue(values.length - 1);
        picker.setMinValue(0);
        picker.setValue(selectedIndex);

        okView.setOnClickListener(v -> {
            // The callback may be null, and then OK only closes the dialog.
            if (callback != null) {
                callback.onPicked(values[picker.getValue()]);
            }
            cancel();
        });

        cancelView.setOnClickListener(v -> {
            cancel();
        });
    }

    public interface PickListener {
        void onPicked(String value);
    }
}
