/*
 * Picks a month, a week label, a day label and an hour for a value written as four
 * underscore-separated fields. The constructor builds four label lists: month numbers, five week
 * labels and seven day labels from string resources, and 24 hours. It turns target into start
 * indexes. onCreate binds four wheels to these. OK returns both the joined wheel labels and the
 * raw wheel indexes.
 */
package com.dradafen.iot.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.lorretra.applib.utils.AppLogUtil;
import com.lorretra.applib.view.dialog.BaseDialog;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.ui.NumberPickerView;

import androidx.constraintlayout.motion.widget.CommonUtils;

public class AlertDateWeekPickDialog extends BaseDialog {

    NumberPickerView weekPicker;
    NumberPickerView monthPicker;
    NumberPickerView dayPicker;
    NumberPickerView hourPicker;
    private NumberPickerView[] pickers;

    private int[] selectedIndexes = new int[4];

    OnDateWeekPickListener listener;
    private String title;

    public interface OnDateWeekPickListener {
        void onDateWeekPicked(String timeValue, int[] selectedIndexes);
    }

    public AlertDateWeekPickDialog(Context context, String target, String title, OnDateWeekPickListener listener) {
        super(context);
        try {
            AppLogUtil.d("AlertDateTimePickDialog", "AlertDateTimePickDialog() called with: context = [" + context + "], target = [" + target + "], title = [" + title + "]");
            this.title = title;
            this.listener = listener;
            String[] parts = target.split("_");
            // A target without exactly four parts logs and returns before allValues is built, and
            // every start index stays 0.
            if (parts.length != 4) {
                AppLogUtil.e("AlertDateTimePickDialog", "picks.length=" + parts.length + " target=" + target);
                return;
            }
            String[] monthValues = CommonUtils.zeroPaddedLabelsFromOne(12);
            String[] weekValues = new String[5];
            weekValues[0] = App.getInstance().getString(R.string.device_timer_list_week_1);
            weekValues[1] = App.getInstance().getString(R.string.device_timer_list_week_2);
            weekValues[2] = App.getInstance().getString(R.string.device_timer_list_week_3);
            weekValues[3] = App.getInstance().getString(R.string.device_timer_list_week_4);
            weekValues[4] = App.getInstance().getString(R.string.device_timer_list_week_5);
            String[] dayValues = new String[7];
            dayValues[0] = App.getInstance().getString(R.string.device_timer_page_date_1);
            dayValues[1] = App.getInstance().getString(R.string.device_timer_page_date_2);
            dayValues[2] = App.getInstance().getString(R.string.device_timer_page_date_3);
            dayValues[3] = App.getInstance().getString(R.string.device_timer_page_date_4);
            dayValues[4] = App.getInstance().getString(R.string.device_timer_page_date_5);
            dayValues[5] = App.getInstance().getString(R.string.device_timer_page_date_6);
            dayValues[6] = App.getInstance().getString(R.string.device_timer_page_date_7);

            String[] hourValues = CommonUtils.zeroPaddedLabelsFromZero(24);

            // Lists in the order month, week, day, hour; selectedIndexes uses the same order.
            allValues = new String[][]{monthValues, weekValues, dayValues, hourValues};

            // The month part is matched by exact label text, and with no match the index stays 0.
            for (int i = 0; i < monthValues.length; i++) {
                if (monthValues[i].equals(parts[0])) {
                    selectedIndexes[0] = i;
                    break;
                }
            }
            // The second part is one-based: "1" selects index 0 and "5" selects index 4.
            selectedIndexes[1] = Integer.parseInt(parts[1]) - 1;
            // The third part is used directly as the index, so "0" picks the first day label and
            // "6" the last.
            selectedIndexes[2] = Integer.parseInt(parts[2]);
            // The hour is matched by label text, the same way as the month.
            for (int i = 0; i < hourValues.length; i++) {
                if (hourValues[i].equals(parts[3])) {
                    selectedIndexes[3] = i;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    String[][] allValues;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_timezone_week_time);
        TextView btnOk = findViewById(R.id.dialog_ok);
        TextView btnCancel = findViewById(R.id.dialog_cancel);
        TextView textViewTitle = findViewById(R.id.dialog_title);
        textViewTitle.setText(title);
        weekPicker = findViewById(R.id.picker1);
        monthPicker = findViewById(R.id.picker2);
        dayPicker = findViewById(R.id.picker3);
        hourPicker = findViewById(R.id.picker4);
        // initPicker pairs pickers[i] with allValues[i] and selectedIndexes[i], so the first wheel
        // (picker1) gets the month labels and the second (picker2) gets the week labels.
        pickers = new NumberPickerView[]{weekPicker, monthPicker, dayPicker, hourPicker};

        // The change handler is empty, so no wheel updates another.
        weekPicker.setOnValueChangedListener((picker, oldVal, newVal) -> {
        });
        initPicker(0);
        initPicker(1);
        initPicker(2);
        initPicker(3);
        btnOk.setOnClickListener(view -> {
            String dateValue = "";
            // Raw wheel indexes in pickers order. The week index is zero-based, one less than the
            // number parsed from target, and the day index equals the parsed number.
            int[] outSelectedIndexes = {weekPicker.getValue(), monthPicker.getValue(), dayPicker.getValue(), hourPicker.getValue()};
            for (int i = 0; i < pickers.length; i++) {
                dateValue += pickers[i].getContentByCurrValue() + "_";
            }
            // Drops the last underscore. The string joins displayed labels, so the week and day
            // fields come back as resource text rather than the numbers read from target.
            dateValue = dateValue.substring(0, dateValue.length() - 1);
            if (listener != null) listener.onDateWeekPicked(dateValue, outSelectedIndexes);
            dismiss();
        });
        btnCancel.setOnClickListener(view -> dismiss());
    }

    /**
     * Sets one wheel's labels, bounds and start index. The max is length minus one, for example 4
     * for the five week labels.
     */
    private void initPicker(int index) {
        pickers[index].setDisplayedValues(allValues[index]);
        pickers[index].setMaxValue(allValues[index].length - 1);
        pickers[index].setMinValue(0);
        pickers[index].setValue(selectedIndexes[index]);
    }
}
