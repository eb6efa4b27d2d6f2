/*
 * Lets the user pick a fan gear with a seek bar plus up and down buttons, and reports it to
 * SpeedDialogListener on OK. The field speed counts gears from 1 while the bar's progress counts
 * from 0, so every write converts with speed - 1 or i + 1. The buttons change speed and then move
 * the bar, whose change callback writes the same value back, which keeps bar and field in step.
 * Cancel closes without reporting.
 */
package com.dradafen.iot.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lorretra.applib.view.dialog.BaseDialog;
import com.meshsmart.iot.R;

public class SpeedDialog extends BaseDialog {
    /**
     * Current gear, counted from 1; this is the value OK reports.
     */
    int speed;
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_fan_speed);
        titleView = findViewById(R.id.alert_title);
        hintView = findViewById(R.id.alert_hint);
        speedBar = findViewById(R.id.alert_speed);
        titleView.setText(title);
        speedBar.setProgress(speed - 1);
        // The hint is set here because the setProgress call above runs before the change listener
        // is attached.
        hintView.setText(speed + context.getString(R.string.common_text_gear));
        speedBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                hintView.setText((i + 1) + context.getString(R.string.common_text_gear));
                SpeedDialog.this.speed = (i + 1);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        findViewById(R.id.alert_up).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                speed = speed + 1;
                // Clamps to the top gear, which is max + 1; with a bar max of 4 the gears run 1 to
                // 5, so a tap at 5 yields 6 and is set back to 5.
                if (speed > speedBar.getMax() + 1) {
                    speed = speedBar.getMax() + 1;
                }
                hintView.setText(speed + context.getString(R.string.common_text_gear));
                speedBar.setProgress(speed - 1);
            }
        });
        findViewById(R.id.alert_down).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                speed = speed - 1;
                // Gear 1 is the floor, matching progress 0.
                if (speed < 1) {
                    speed = 1;
                }
                hintView.setText(speed + context.getString(R.string.common_text_gear));
                speedBar.setProgress(speed - 1);
            }
        });
        findViewById(R.id.alert_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the last gear held in speed, whichever control set it.
                if (listener != null) {
                    listener.getSpeed(speed);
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

    public SpeedDialog(Context context, int speed, String title, SpeedDialogListener listener) {
        super(context);
        this.context = context;
        // Gear 0 (off) opens the bar at the first gear.
        this.speed = Math.max(speed, 1);
        this.title = title;
        this.listener = listener;
    }

    int maxGear;
    int minGear;

    SpeedDialogListener listener;

    public interface SpeedDialogListener {
        /**
         * Called on OK with the chosen gear, 1 or more.
         */
        void getSpeed(int speed);
    }

    TextView hintView;
    private String title;
    private TextView titleView;
    SeekBar speedBar;


}
