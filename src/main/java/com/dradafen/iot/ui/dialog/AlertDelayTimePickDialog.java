/*
 * Shows a two-column number picker and hands the chosen pair of labels to a listener. The
 * constructor builds one label array per column and, for each target number, finds the index of
 * the label whose integer value equals it. onCreate then binds each picker to its column's labels
 * and starts it at that index. On OK the picker positions are mapped back to label strings, so the
 * listener receives text rather than ints, and the dialog closes; Cancel only closes it.
 */
package com.dradafen.iot.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.CommonUtils;
import com.lorretra.applib.utils.AppLogUtil;
import com.lorretra.applib.view.dialog.BaseDialog;
import com.meshsmart.iot.R;
import com.dradafen.iot.ui.NumberPickerView;

import java.util.Arrays;

public class AlertDelayTimePickDialog extends BaseDialog {

     String title;
    private String[] minuteValues;
    private String[] hourValues;
    /**
     * Row 0 feeds pickers[0], the hour column, and row 1 feeds pickers[1]; setupPicker and the OK
     * handler both index it by that same position.
     */
    String[][] displayValues;
    OnTimePickedListener listener;
    NumberPickerView hourPicker;
    NumberPickerView minutePicker;



    NumberPickerView[] pickers;
    /**
     * Start position for each column, 0 by default; a column whose target matches no label stays
     * at 0.
     */
    private int[] selectedIndexes = new int[2];

    public AlertDelayTimePickDialog(Context context, int[] target, String title, OnTimePickedListener callback) {
        super(context);
        AppLogUtil.log("AlertTimePickDialog", "AlertDateTimePickDialog() called with: context = [" + context + "], target = [" + Arrays.toString(target) + "], title = [" + title + "]");
        // Any failure here is printed and swallowed, leaving the remaining columns at index 0.
        // Examples are a label that is not a number, a null target, or a target with more than two
        // entries.
        try {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            this.title = title;
            this.listener = callback;
            this.hourValues = CommonUtils.zeroPaddedLabelsFromZero(60);
            this.minuteValues = CommonUtils.zeroPaddedLabelsFromZero(60);
            displayValues = new String[][]{hourValues, minuteValues};
            // find the index of each target value among the displayed values
            for (int i = 0; i < target.length; i++) {
                // Linear scan that compares numerically. For example, target {1, 30} selects the
                // label that parses to 1 in column 0 and the one that parses to 30 in column 1;
                // the break keeps the first match.
                for (int valueIndex = 0; valueIndex < displayValues[i].length; valueIndex++) {
                    if(Integer.parseInt(displayValues[i][valueIndex])==target[i]){
                        selectedIndexes[i]=valueIndex;
                        break;
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_delay_time);
        TextView bt_ok = (TextView) findViewById(R.id.dialog_ok);
        TextView bt_cancel = (TextView) findViewById(R.id.dialog_cancel);

        TextView dialog_title = (TextView) findViewById(R.id.dialog_title);
        dialog_title.setText(title);
        hourPicker = (NumberPickerView) findViewById(R.id.picker_hour);
        minutePicker = (NumberPickerView) findViewById(R.id.picker);
        // The array order must match displayValues so that index 0 is the hour column in both.
        pickers = new NumberPickerView[]{hourPicker, minutePicker};
        setupPicker(0);
        setupPicker(1);
        bt_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // getValue() is an index into the labels because setupPicker limits the range to
                // 0..length-1.
                listener.onTimePicked(displayValues[0][pickers[0]
                        .getValue()], displayValues[1][pickers[1]
                        .getValue()]);
                dismiss();
            }
        });

        bt_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Sets the column's range to the label indexes 0..length-1 and starts it at the index found in
     * the constructor; a column with 60 labels covers 0..59.
     */
    private void setupPicker(int index) {
        pickers[index].setDisplayedValues(displayValues[index]);
        pickers[index].setMaxValue(displayValues[index].length - 1);
        pickers[index].setMinValue(0);
        pickers[index].setValue(selectedIndexes[index]);
    }

    public interface OnTimePickedListener {
        public void onTimePicked(String h, String m);
    }
}
