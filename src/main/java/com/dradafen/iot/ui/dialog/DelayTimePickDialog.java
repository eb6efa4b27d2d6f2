/*
 * Lets the user pick two values from two scrolling columns and returns the chosen labels. The
 * constructors build the label arrays and starting indexes in init. onCreate binds the two
 * NumberPickerView columns to them through setupPicker, and ConfirmClickListener and
 * CancelClickListener2 close the dialog. The fields are package-private so those helpers can read
 * the pickers, labels and listener.
 */
package com.dradafen.iot.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.widget.TextView;

import com.lorretra.applib.view.dialog.BaseDialog;
import com.meshsmart.iot.R;
import com.dradafen.iot.ui.NumberPickerView;

import java.util.Arrays;

import androidx.constraintlayout.motion.widget.CommonUtils;

import com.lorretra.applib.utils.LogUtils;

public class DelayTimePickDialog extends BaseDialog {

    NumberPickerView hourPicker;
    NumberPickerView minutePicker;
    NumberPickerView[] pickers;
    /**
     * options[0] holds the first column's labels and options[1] the second's; picker values index
     * into these arrays.
     */
    String[][] options;
    OnDelayPickListener listener;
    String title;
    private String[] hours;
    private String[] minutes;
    /**
     * Starting index for each column, found in init; an entry stays 0 when no label matches.
     */
    private int[] picked = new int[2];

    /**
     * Builds 60 labels for each column.
     */
    public DelayTimePickDialog(Context context, int[] target, String title, OnDelayPickListener listener) {
        super(context);

        LogUtils.debug("AlertTimePickDialog", "AlertDateTimePickDialog() called with: context = [" + context + "], target = [" + Arrays.toString(target) + "], title = [" + title + "]");
        init(context, target, null, title, listener);

    }

    /**
     * option[0] and option[1] give the number of labels in the first and second columns.
     */
    public DelayTimePickDialog(Context context, int[] target, int[] option, String title, OnDelayPickListener listener) {
        super(context);
        LogUtils.debug("AlertTimePickDialog", "AlertDateTimePickDialog() called with: context = [" + context + "], target = [" + Arrays.toString(target) + "], title = [" + title + "]");
        init(context, target, option, title, listener);
    }

    private void init(Context context, int[] target, int[] option, String title, OnDelayPickListener listener) {

        // Any exception here is only printed, so a failure keeps whatever fields were already set.
        try {

            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

            this.title = title;

            this.listener = listener;
            this.hours = CommonUtils.zeroPaddedLabelsFromZero(option == null ? 60 : option[0]);
            this.minutes = CommonUtils.zeroPaddedLabelsFromZero(option == null ? 60 : option[1]);
            this.options = new String[][]{hours, minutes};

            // For each target value, the column's index is set to the first label whose integer
            // value equals it. For target {2, 30}, picked gets the indexes of the labels that
            // parse to 2 and 30; an unmatched value keeps index 0. target holds at most one value
            // per column.
            for (int idx = 0; idx < target.length; idx++) {
                for (int i = 0; i < options[idx].length; i++) {
                    if (Integer.parseInt(options[idx][i]) == target[idx]) {
                        picked[idx] = i;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps picker value i to label options[index][i] over the range 0 to length - 1, and starts on
     * the index found in init. pickers and options must be set before this runs.
     */
    private void setupPicker(int index) {
        pickers[index].setDisplayedValues(options[index]);
        pickers[index].setMaxValue(options[index].length - 1);
        pickers[index].setMinValue(0);
        pickers[index].setValue(picked[index]);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_delay_time);
        TextView ok = (TextView) findViewById(R.id.dialog_ok);
        TextView cancel = (TextView) findViewById(R.id.dialog_cancel);
        TextView text_title = (TextView) findViewById(R.id.dialog_title);
        text_title.setText(title);
        hourPicker = (NumberPickerView) findViewById(R.id.picker_hour);
        minutePicker = (NumberPickerView) findViewById(R.id.picker);

        // pickers must be filled before setupPicker, which indexes into it.
        this.pickers = new NumberPickerView[]{hourPicker, minutePicker};
        setupPicker(0);
        setupPicker(1);

        ok.setOnClickListener(new ConfirmClickListener(this));
        cancel.setOnClickListener(new CancelClickListener2(this));

    }

    /**
     * Receives the first and second column labels when the user confirms.
     */
    public interface OnDelayPickListener {
        /**
         * 处理dialog数据
         *
         * @param first  第一项内容
         * @param others 第二项内容
         */
        void onPicked(String first, String others);
    }
}
