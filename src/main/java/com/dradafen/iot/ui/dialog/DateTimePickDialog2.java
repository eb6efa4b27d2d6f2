/*
 * Dialog with four number pickers for month, day, hour and minute that edits a date-time string of
 * four underscore-separated parts. The constructor splits the incoming string and builds a label
 * row for each picker. The day row is sized by the parsed month. It then records which label index
 * matches each part. onCreate binds the pickers, loads each from its row via setupPicker, and
 * hooks the month picker to a day-change listener. The confirm and cancel listeners read the
 * package-visible fields.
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

public class DateTimePickDialog2 extends BaseDialog {

    OnDateTimePickListener listener;
    NumberPickerView monthPicker;
    NumberPickerView dayPicker;
    NumberPickerView hourPicker;
    NumberPickerView minutePicker;
    NumberPickerView[] pickers;

    String title;
    /**
     * Holds the label index for each picker. It stays 0 for any part that matches no label.
     */
    private int[] selectedIndexes = new int[4];
    String[] dayValues;
    private String[] monthValues;
    private String[] hourValues;
    private String[] minuteValues;
    /**
     * Rows in picker order: month, day, hour, minute. The confirm listener indexes this table by
     * each picker's value.
     */
    String[][] values;
    String[] parts;

    /**
     * Day counts per month, indexed by month minus one. February is fixed at 28.
     */
    int[] daysInMonth = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};


    public DateTimePickDialog2(Context context, String dateTime, String title,
                               DateTimePickDialog2.OnDateTimePickListener listener) {
        super(context);

        LogUtils.debug("AlertDateTimePickDialog", "AlertDateTimePickDialog() called with: " +
                "context = [" + context + "], target = [" + dateTime + "], title = [" + title + "]");


        try {

            Vibrator vibrator = (Vibrator) context
                    .getSystemService(Context.VIBRATOR_SERVICE);

            this.title = title;
            this.listener = listener;

            // If the string does not split into exactly four parts, this is logged and
            // construction returns early, leaving the label rows and values unset.
            parts = dateTime.split("_");
            if (parts.length != 4) {
                LogUtils.error("AlertDateTimePickDialog", "picks.length=" + parts.length + " target=" + dateTime);
                return;
            }

            monthValues = CommonUtils.zeroPaddedLabelsFromOne(12);
            try {
                int month = Integer.parseInt(parts[0]);
                // Months below 1 are clamped to 1 so the index is not negative. For example, month
                // 0 gives January's 31 day labels.
                if (month < 1) month = 1;
                dayValues = CommonUtils.zeroPaddedLabelsFromOne(daysInMonth[month - 1]);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            hourValues = CommonUtils.zeroPaddedLabelsFromZero(24);
            minuteValues = CommonUtils.zeroPaddedLabelsFromOne(60);

            values = new String[][]{monthValues, dayValues, hourValues, minuteValues};

            // Linear search per part for an exactly equal label, where the first match wins. Parts
            // must therefore be formatted the same way as the generated labels.
            for (int i = 0; i < parts.length; ++i) {
                for (int j = 0; j < values[i].length; ++j) {
                    if (values[i][j].equals(parts[i])) {
                        selectedIndexes[i] = j;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            // Any failure in the block above is only printed, and the fields set so far are kept
            // for onCreate.
            e.printStackTrace();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_timezone_date_time);

        TextView ok = (TextView) findViewById(R.id.dialog_ok);
        TextView cancel = (TextView) findViewById(R.id.dialog_cancel);
        TextView titleField = (TextView) findViewById(R.id.dialog_title);
        monthPicker = (NumberPickerView) findViewById(R.id.picker_month);
        dayPicker = (NumberPickerView) findViewById(R.id.picker_day);
        hourPicker = (NumberPickerView) findViewById(R.id.picker_hour);
        minutePicker = (NumberPickerView) findViewById(R.id.picker);
        pickers = new NumberPickerView[]{monthPicker, dayPicker, hourPicker,minutePicker};

        // The month picker's changes go to a DayChangeListener, which gets this dialog so it can
        // reach the package-visible fields.
        monthPicker.setOnValueChangedListener(new DayChangeListener(DateTimePickDialog2.this));

        titleField.setText(title);

        // These calls must follow the pickers array assignment, because setupPicker indexes
        // pickers, values and selectedIndexes by the same position.
        setupPicker(0);
        setupPicker(1);
        setupPicker(2);
        setupPicker(3);

        ok.setOnClickListener(new DateTimeConfirmListener(this));
        cancel.setOnClickListener(new DateTimeCancelListener(this));
    }


    private void setupPicker(int i) {
        // The picker works in indexes 0 through length minus 1 over the labels. It starts at the
        // index found in the constructor.
        pickers[i].setDisplayedValues(values[i]);
        pickers[i].setMaxValue(values[i].length - 1);
        pickers[i].setMinValue(0);
        pickers[i].setValue(selectedIndexes[i]);
    }


    public interface OnDateTimePickListener {
        void onDateTimePicked(String value);
    }
}
