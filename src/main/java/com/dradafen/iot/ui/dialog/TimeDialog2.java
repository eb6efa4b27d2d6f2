package com.dradafen.iot.ui.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import com.lorretra.applib.view.dialog.BaseDialog;
import com.meshsmart.iot.R;

public class TimeDialog2 extends BaseDialog {
    private int[] time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_time2);
        TextView titleView = findViewById(R.id.alert_title);
        TimePicker timePicker = findViewById(R.id.alert_picker);

        titleView.setText(title);
        // In 24-hour mode, time[0] is shown as 0–23 without AM/PM conversion.
        timePicker.setIs24HourView(true);
        // time must be non-null and hold at least {hour, minute}; otherwise this throws. This
        // dialog differs from TimeDialog only in its layout.
        timePicker.setCurrentHour(time[0]);
        timePicker.setCurrentMinute(time[1]);
        findViewById(R.id.alert_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        findViewById(R.id.alert_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    protected TimeDialog2() {
        super(null);
    }

    OnTime2SetListener listener;

    public interface OnTime2SetListener {
    }

    String title;

}
