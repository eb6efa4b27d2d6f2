/*
 * Shows a 24-hour time picker preset from the time array, with the hour first and the minute
 * second; both buttons only dismiss the dialog. time is read in onCreate, so by then it must be
 * non-null and hold at least two entries.
 */
package com.lorretra.applib.view.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import com.lorretra.applib.R;

/**
 * 时间选择对话框
 * 一个timePicker，包含分钟与小时
 */
public class TimeDialog extends BaseDialog {
    @SuppressWarnings({"FieldCanBeLocal", "unused"})
    OnTimeSelectedListener listener;
    String title;
    private int[] time;

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_time_select);
        TextView okBn = (TextView) findViewById(R.id.dialog_ok);
        TextView cancelBn = (TextView) findViewById(R.id.dialog_cancel);
        TextView titleText = (TextView) findViewById(R.id.dialog_title);
        TimePicker timePicker = (TimePicker) findViewById(R.id.tp_time);
        titleText.setText(title);
        // 24-hour mode lets time[0] run from 0 to 23 with no AM/PM choice, so 18 shows as 18
        // rather than 6 PM.
        timePicker.setIs24HourView(true);
        timePicker.setCurrentHour(time[0]);
        timePicker.setCurrentMinute(time[1]);
        okBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        cancelBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    protected TimeDialog() {
        super(null);
    }

    public interface OnTimeSelectedListener {
    }
}
