/*
 * Displays a sensor alert text with its timestamp and an OK button. The text and time given to the
 * constructor are bound in onCreate, and updateContent rewrites both on a dialog that is already
 * built. Pressing OK first cancels the dialog and then forwards the click to the optional
 * listener; an exception from either step is printed rather than thrown.
 */
package com.dradafen.iot.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.meshsmart.iot.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AlertSensorDialog extends AppCompatDialog {
    private View.OnClickListener listener;
    private String content;
    private TextView contentView;
    private TextView okView;
    private long time;
    private TextView timeView;
    /**
     * Static, so every instance shares it; it formats month, day and 24-hour time in the device's
     * default time zone, without a year.
     */
    public static SimpleDateFormat timeFormat = new SimpleDateFormat("MM/dd HH:mm:ss");

    public AlertSensorDialog(Context context, String content, long time, View.OnClickListener listener) {
        super(context);
        this.listener = listener;
        this.content = content;
        this.time = time;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_alert_sensor);
        TextView titleViews = findViewById(R.id.alert_title);
        contentView = findViewById(R.id.alert_content);
        if (contentView != null) {
            contentView.setText(content);
        }
        timeView = findViewById(R.id.alert_time);
        // time is taken as milliseconds since the epoch, as the Date constructor expects.
        timeView.setText(timeFormat.format(new Date(time)));
        okView = findViewById(R.id.alert_ok);
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Cancel runs before the listener, so the listener sees a dialog that is
                    // already closing.
                    cancel();
                    if (listener != null) {
                        listener.onClick(v);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        try {
            getWindow().setBackgroundDrawableResource(R.drawable.shape_center_dialog_bg);
            getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Valid only after onCreate; before it both views are null and this call throws
     * NullPointerException.
     */
    public void updateContent(String content, long time) {
        contentView.setText(content);
        timeView.setText(timeFormat.format(new Date(time)));
    }
}
