/*
 * Runs the same time-picker flow as TimeDialog on the dialog_time2 layout. A 24-hour TimePicker
 * opens at the given hour and minute under a title. OK reports the picked time as two zero-padded
 * strings through this class's own TimeDialogListener and then dismisses; cancel dismisses without
 * a call.
 */
package com.dradafen.iot.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import com.lorretra.applib.view.dialog.BaseDialog;
import com.meshsmart.iot.R;

import java.util.Locale;

public class TimeDialog2 extends BaseDialog {
    /**
     * Holds the hour at index 0 and the minute at index 1; it is read in onCreate, so both entries
     * must exist when the dialog is shown.
     */
    private int[] time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_time2);
        TextView titleView = findViewById(R.id.alert_title);
        final TimePicker timePicker = findViewById(R.id.alert_picker);

        titleView.setText(title);
        timePicker.setIs24HourView(true);
        timePicker.setCurrentHour(time[0]);
        timePicker.setCurrentMinute(time[1]);
        findViewById(R.id.alert_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Two-digit strings, for example "08" and "05", so callers can join them as
                // "hour:minute" and parse both parts back.
                if (listener != null) {
                    // A null listener skips the report; OK still dismisses.
                    listener.getTime(String.format(Locale.US, "%02d", timePicker.getCurrentHour()),
                            String.format(Locale.US, "%02d", timePicker.getCurrentMinute()));
                }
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

    public TimeDialog2(Context context, int[] time, String title, TimeDialogListener listener) {
        super(context);
        this.time = time;
        this.title = title;
        this.listener = listener;
    }

    TimeDialogListener listener;

    /**
     * This is a separate type from TimeDialog.TimeDialogListener, so an object implementing only
     * one of them cannot be passed where the other is expected.
     */
    public interface TimeDialogListener {
        /**
         * Called on OK with the picked hour (00-23) and minute (00-59).
         */
        void getTime(String hour, String min);
    }

    String title;

}
