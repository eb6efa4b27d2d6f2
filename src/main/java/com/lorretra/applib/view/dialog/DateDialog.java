/*
 * Shows a date picker in a dialog, preset from the date array and capped at the current moment. OK
 * passes the picked year, month and day to the listener and then dismisses; cancel only dismisses.
 * The array's length picks the mode: two entries mean year and month only, with the day column
 * hidden, while any other length is read as year, month and day. date and title are read in
 * onCreate, so they must be set before it runs.
 */
package com.lorretra.applib.view.dialog;

import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.lorretra.applib.R;

import java.util.Date;

/**
 * 日期选择对话框
 * 年月，年月日模式
 */
public class DateDialog extends BaseDialog {
    OnDateSetListener listener;
    String title;
    int[] date;//年月日

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_date_select);
        TextView okBn = (TextView) findViewById(R.id.dialog_ok);
        TextView cancelBn = (TextView) findViewById(R.id.dialog_cancel);
        TextView titleText = (TextView) findViewById(R.id.dialog_title);
        DatePicker datePicker = (DatePicker) findViewById(R.id.dp_date);
        // Year-month mode carries no day value, so the picker starts on day 1.
        int day = 1;
        if (date.length != 2) {//年月日模式
            day = date[2];
        } else {
            //年月模式，隐藏日的选择
            try {
                int sdkVersion = Build.VERSION.SDK_INT;
                // getIdentifier returns 0 when no such id exists, so the day column is hidden only
                // when the platform picker exposes it under that name; any exception is printed
                // and leaves the day visible.
                int d = Resources.getSystem().getIdentifier("day", "id", "android");
                if (d != 0) {
                    View dayPicker = datePicker.findViewById(d);
                    if (dayPicker != null) {
                        dayPicker.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        titleText.setText(title);
        // Using the current time as the maximum blocks any future date from being chosen.
        datePicker.setMaxDate(new Date().getTime());
        // DatePicker months are zero-based, so date[1] must be 0 for January, and the listener
        // receives months in the same form.
        datePicker.init(date[0], date[1], day, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

            }
        });
        okBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDateSet(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                }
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

    protected DateDialog() {
        super(null);
    }

    public interface OnDateSetListener {//返回日期选择结果
        void onDateSet(int year, int month, int dayOfMonth);
    }
}
