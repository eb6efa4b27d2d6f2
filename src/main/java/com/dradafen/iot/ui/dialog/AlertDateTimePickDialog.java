/*
 * Edits a month, day, hour and minute value kept as a string of four underscore-separated fields,
 * using four wheels. The constructor splits target and builds label lists, taking the day count
 * from the month in a fixed non-leap table. It then stores the index of each part in its list.
 * onCreate binds the wheels and rebuilds the day wheel whenever the month changes. On OK it joins
 * the four shown labels with underscores for the listener.
 */
package com.dradafen.iot.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.widget.TextView;

import com.lorretra.applib.utils.AppLogUtil;
import com.lorretra.applib.view.dialog.BaseDialog;
import com.meshsmart.iot.R;
import com.dradafen.iot.ui.NumberPickerView;

import androidx.constraintlayout.motion.widget.CommonUtils;

public class AlertDateTimePickDialog extends BaseDialog {

    NumberPickerView monthPicker;
    NumberPickerView dayPicker;
    NumberPickerView hourPicker;
    NumberPickerView minutePicker;
    private String[] monthValues;
    String[] dayValues;
    private String[] hourValues;
    private String[] minuteValues;
    NumberPickerView[] pickers;

    private int[] selectedIndexes = new int[4];
    /**
     * Days per month, index 0 for January; February is always 28 here.
     */
    int[] daysPerMonth = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
    String[] parts;
    String title;

    OnDateTimePickListener listener;

    public interface OnDateTimePickListener {
        void onDateTimePicked(String timeValue);
    }

    public AlertDateTimePickDialog(Context context, String target, String title, OnDateTimePickListener listener) {
        super(context);
        AppLogUtil.d("AlertDateTimePickDialog", "AlertDateTimePickDialog() called with: context = [" + context + "], target = [" + target + "], title = [" + title + "]");
        try {
            Vibrator vibrator = ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE));
            this.title = title;
            this.listener = listener;
            // Example: "03_15_08_30" splits into four parts, read in order as month, day, hour and
            // minute.
            parts = target.split("_");
            // Any count other than four logs and returns with the value lists at their first entries.
            if (parts.length != 4) {
                AppLogUtil.e("AlertDateTimePickDialog", "picks.length=" + parts.length + " target=" + target);
                this.monthValues = CommonUtils.zeroPaddedLabelsFromOne(12);
                this.dayValues = CommonUtils.zeroPaddedLabelsFromOne(daysPerMonth[0]);
                this.hourValues = CommonUtils.zeroPaddedLabelsFromZero(24);
                this.minuteValues = CommonUtils.zeroPaddedLabelsFromOne(60);
                allValues = new String[][]{monthValues, dayValues, hourValues, minuteValues};
                return;
            }
            this.monthValues = CommonUtils.zeroPaddedLabelsFromOne(12);
            try {
                // The first part, raised to at least 1, chooses the day count, so "02" gives 28
                // days and "0" is treated as January. A non-numeric month is only printed, and
                // dayValues stays unset.
                int m = Integer.parseInt(parts[0]);
                if (m < 1) m = 1;
                this.dayValues = CommonUtils.zeroPaddedLabelsFromOne(daysPerMonth[m - 1]);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            this.hourValues = CommonUtils.zeroPaddedLabelsFromZero(24);
            this.minuteValues = CommonUtils.zeroPaddedLabelsFromOne(60);
            allValues = new String[][]{monthValues, dayValues, hourValues, minuteValues};
            // Each part must equal a label exactly, including zero padding, to select it; an
            // unmatched part keeps index 0.
            for (int i = 0; i < parts.length; i++) {
                for (int j = 0; j < allValues[i].length; j++) {
                    if (allValues[i][j].equals(parts[i])) {
                        selectedIndexes[i] = j;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Label lists in wheel order (month, day, hour, minute), parallel to pickers and
     * selectedIndexes.
     */
    String[][] allValues;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_timezone_date_time);
        TextView btnOk = findViewById(R.id.dialog_ok);
        TextView btnCancel = findViewById(R.id.dialog_cancel);
        TextView textViewTitle = findViewById(R.id.dialog_title);
        textViewTitle.setText(title);
        monthPicker = findViewById(R.id.picker_month);
        dayPicker = findViewById(R.id.picker_day);
        hourPicker = findViewById(R.id.picker_hour);
        minutePicker = findViewById(R.id.picker);
        pickers = new NumberPickerView[]{monthPicker, dayPicker, hourPicker, minutePicker};

        // Rebuilds the day wheel for the new month's length and keeps the previously shown day
        // where it still fits.
        monthPicker.setOnValueChangedListener((picker, oldVal, newVal) -> {
            try {
                int m = Integer.parseInt(monthValues[newVal]);
                if (m < 1) m = 1;
                String[] dayValues = CommonUtils.zeroPaddedLabelsFromOne(daysPerMonth[m - 1]);
                int oldDay = Integer.parseInt(dayPicker.getContentByCurrValue());
                dayPicker.setDisplayedValues(dayValues);
                dayPicker.setMaxValue(dayValues.length - 1);
                dayPicker.setMinValue(0);
                // Turns the old day number into an index: day 15 becomes index 14. A day past the
                // new month's end, such as 31 going into a 30-day month, lands on the last index,
                // 29.
                int day = oldDay > dayValues.length ? dayValues.length - 1 : oldDay - 1;
                dayPicker.setValue(day);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        // These calls load the wheels from allValues and selectedIndexes, so the constructor must
        // have built all four lists.
        initPicker(0);
        initPicker(1);
        initPicker(2);
        initPicker(3);
        btnOk.setOnClickListener(view -> {
            String dateValue = "";
            for (int i = 0; i < pickers.length; i++) {
                dateValue += pickers[i].getContentByCurrValue() + "_";
            }
            // Drops the trailing underscore, so four labels join to a string shaped like
            // "03_15_08_30".
            dateValue = dateValue.substring(0, dateValue.length() - 1);
            if(listener!=null)listener.onDateTimePicked(dateValue);
            dismiss();
        });
        btnCancel.setOnClickListener(view -> dismiss());
    }

    /**
     * Loads the labels, then sets bounds of 0 to length minus one, then selects the stored start
     * index.
     */
    private void initPicker(int index) {
        pickers[index].setDisplayedValues(allValues[index]);
        pickers[index].setMaxValue(allValues[index].length - 1);
        pickers[index].setMinValue(0);
        pickers[index].setValue(selectedIndexes[index]);
    }
}
