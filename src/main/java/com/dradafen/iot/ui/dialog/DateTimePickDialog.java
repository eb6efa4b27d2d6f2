/*
 * Shows two pickers and reports the chosen pair through OnDateTimePickedListener: one picker
 * chooses between two unit labels, the other chooses a value from a list whose contents depend on
 * type. The constructor builds the label arrays and works out each picker's starting index from
 * target. onCreate then binds those arrays to the pickers through updatePicker. The OK and cancel
 * buttons are handled by DateTimePickOkListener and PickerCancelClickListener, which read this
 * dialog's package-private fields.
 */
package com.dradafen.iot.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.CommonUtils;

import com.lorretra.applib.utils.LogUtils;
import com.lorretra.applib.view.dialog.BaseDialog;
import com.meshsmart.iot.R;
import com.dradafen.iot.ui.NumberPickerView;

import java.util.Arrays;

public class DateTimePickDialog extends BaseDialog {
    /**
     * Starting picker indices: element 0 is for the unit picker and element 1 for the value
     * picker; both default to 0.
     */
    private int[] selectedIndices = new int[2];
    String hint;
    NumberPickerView hourPicker;
    NumberPickerView[] pickers;

    DateTimePickDialog.OnDateTimePickedListener listener;

    private String[] units;
    String[] edgeNames;
    private String[] values;
    String title;
    NumberPickerView valuePicker;
    String[][] displayedValues;

    /**
     * target[0] chooses the unit and target[1] the value.
     */
    public DateTimePickDialog(Context context, String[] target, String title, String hint, int type, DateTimePickDialog.OnDateTimePickedListener listener) {
        super(context);
        LogUtils.debug("AlertTimePickDialog", "AlertDateTimePickDialog() called with: context = [" + context + "], target = [" + Arrays.toString(target) + "], title = [" + title + "]");
        // Any exception here is printed and leaves the remaining indices at 0, for example a null
        // or too-short target or a non-numeric target[1].
        try {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            this.title = title;
            this.hint = hint;
            this.listener = listener;
            this.units = new String[]{context.getString(R.string.x0097), context.getString(R.string.x0098)};
            // Kept in the same order as units, so one picker index selects both the edge name and
            // its unit label.
            this.edgeNames = new String[]{"redge", "fedge"};
            if (type == 0) {
                this.values = CommonUtils.rangeLabels(-5, 50);
            } else {
                // Type 1 gives 21 labels from 0 to 100 in steps of 5, so index 4 is "20".
                if (type == 1) {
                    this.values = new String[21];
                    for (int i = 0; i <= 20; i++) {
                        this.values[i] = "" + (i * 5);
                    }
                } else {
                    // Any other type gives 201 labels: index 0 is "00" and index i is i*100, so
                    // index 3 is "300" and index 200 is "20000".
                    this.values = new String[201];
                    for (int i = 0; i <= 200; i++) {
                        StringBuilder stringBuilder = new StringBuilder();
                        if (i < 1) {
                            stringBuilder.append("0");
                            stringBuilder.append(i);
                        } else {
                            stringBuilder.append(i * 100);
                            stringBuilder.append("");
                        }
                        this.values[i] = stringBuilder.toString();
                    }
                }
            }
            this.displayedValues = new String[][]{this.units, this.values};
            // The unit index is 0 only when target[0] matches the first edge name, ignoring case;
            // anything else, including null, picks 1.
            if (this.edgeNames[0].equalsIgnoreCase(target[0])) {
                this.selectedIndices[0] = 0;
            } else {
                this.selectedIndices[0] = 1;
            }
            // Labels and target are compared as integers, so "00" matches "0". The first match
            // wins and the return ends the constructor; no match leaves index 0. Example: with
            // type 1 and target[1] "15", the loop stops at i 3.
            for (int i = 0; i < this.displayedValues[1].length; i++) {
                if (Integer.parseInt(this.displayedValues[1][i]) == Integer.parseInt(target[1])) {
                    this.selectedIndices[1] = i;
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView( R.layout.dialog_condition_picker);
        TextView okButton = findViewById(R.id.dialog_ok);
        TextView cancelButton = findViewById(R.id.dialog_cancel);
        TextView titleTextView = findViewById(R.id.dialog_title);
        titleTextView.setText(this.title);
        hourPicker = findViewById(R.id.picker_hour);
        valuePicker = findViewById(R.id.picker);
        hourPicker.setHintText("");
        valuePicker.setHintText(this.hint);
        this.pickers = new NumberPickerView[]{hourPicker, valuePicker};
        // Both pickers must already be in the pickers array, because updatePicker looks them up by
        // index.
        updatePicker(0);
        updatePicker(1);
        okButton.setOnClickListener(new DateTimePickOkListener(this));
        cancelButton.setOnClickListener(new PickerCancelClickListener(this));
    }

    /**
     * Sets the range from 0 to length-1 so that the picker value is an index into
     * displayedValues[index], then selects the precomputed starting index.
     */
    private void updatePicker(int index) {
        pickers[index].setDisplayedValues(displayedValues[index]);
        pickers[index].setMaxValue(displayedValues[index].length - 1);
        pickers[index].setMinValue(0);
        pickers[index].setValue(this.selectedIndices[index]);
    }


    public interface OnDateTimePickedListener {
         void onDateTimePicked(String edge, String unit, String value);
     }
}
