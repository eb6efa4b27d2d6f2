/*
 * Bottom dialog with hour and minute wheels. The constructor builds the label arrays and finds
 * each wheel's starting index from target; onCreate binds both pickers and their listeners.
 * HourChangeListener and MinuteChangeListener write each new index back into target and refresh
 * the bottom bar, and PickerConfirmListener hands the chosen labels to OnTimeSetListener. The
 * suspended flag, true by default, lets a zero time through and leaves the bottom bar alone;
 * setSuspended must be called before show() to affect the first updateBottomView.
 */
package com.dradafen.iot.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.CommonUtils;

import app.helper.AppHelper;

import com.lorretra.applib.utils.LogUtils;
import com.lorretra.applib.view.dialog.BaseBottomDialog;
import com.meshsmart.iot.R;
import com.dradafen.iot.ui.NumberPickerView;

import java.util.Arrays;

public class AlertTimePickDialog extends BaseBottomDialog {
    private LinearLayout bottomLayout;
    NumberPickerView[] pickers;
    NumberPickerView hourPicker;
    NumberPickerView minutePicker;
    /**
     * Starting wheel index per picker; it stays 0 when no label matches the target value.
     */
    private int[] selectedIndices = new int[2];
    private String[] hours;
    boolean suspended = true;
    OnTimeSetListener listener;
    private String[] minutes;
    private TextView okView;
    String[][] values;
    String title;
    /**
     * Holds the caller's array itself, not a copy, so the change listeners' writes are seen by the
     * caller too.
     */
    int[] target;

    public AlertTimePickDialog(Context context, int[] target, String title,
                               OnTimeSetListener onTimeSetListener) {
        super(context);
        LogUtils.debug("AlertTimePickDialog", "AlertDateTimePickDialog() called with: context = [" + context + "], target = [" + Arrays.toString(target) + "], title = [" + title + "]");
        // Any failure here, such as target having more than two entries or a label that does not
        // parse, is printed, and the dialog keeps whatever fields were set before it.
        try {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            this.title = title;
            this.listener = onTimeSetListener;
            this.hours = CommonUtils.zeroPaddedLabelsFromZero(24);
            this.minutes = CommonUtils.zeroPaddedLabelsFromZero(60);
            this.values = new String[][]{hours, minutes};
            this.target = target;
            // Find the picker index matching each target value
            for (int i = 0; i < target.length; i++) {
                for (int valueIndex = 0; valueIndex < this.values[i].length; valueIndex++) {
                    // Example: with target {7, 30}, the hour label that parses to 7 and the minute
                    // label that parses to 30 become the starting selections.
                    if (Integer.parseInt(this.values[i][valueIndex]) == target[i]) {
                        this.selectedIndices[i] = valueIndex;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_clock_time);
        okView = findViewById(R.id.dialog_ok);
        TextView cancelView = findViewById(R.id.dialog_cancel);
        TextView titleView = findViewById(R.id.dialog_title);
        bottomLayout = findViewById(R.id.ll_bottom);
        titleView.setText(title);
        hourPicker = findViewById(R.id.picker_hour);
        minutePicker = findViewById(R.id.picker);
        pickers = new NumberPickerView[]{hourPicker, minutePicker};
        initPicker(0);
        initPicker(1);
        okView.setOnClickListener(new PickerConfirmListener(this));
        cancelView.setOnClickListener(new PickerCancelListener(this));
        hourPicker.setOnValueChangedListener(new HourChangeListener(this));
        minutePicker.setOnValueChangedListener(new MinuteChangeListener(this));
        updateBottomView();
    }

    private void initPicker(int i) {
        this.pickers[i].setDisplayedValues(this.values[i]);
        // Wheel values are indexes 0 to length - 1 into the labels, so getValue() later selects
        // the label to report.
        this.pickers[i].setMaxValue(this.values[i].length - 1);
        this.pickers[i].setMinValue(0);
        this.pickers[i].setValue(this.selectedIndices[i]);
    }

    final void updateBottomView() {
        // While suspended, the bar keeps its layout look. Otherwise index 0 on both wheels shows
        // the disabled background and sets OK to a fixed color, and any other pair shows the
        // enabled background with colorAccent.
        if (!this.suspended) {
            LogUtils.debug("AlertTimePickDialog", AppHelper.newBuilder("initBottomView() called ").append(Arrays.toString(target)).toString());
            if (target[0] == 0 && target[1] == 0) {
                bottomLayout.setBackgroundResource(R.mipmap.bg_dialog_bottom_disable);
                okView.setTextColor(-6710887);
                return;
            }
            bottomLayout.setBackgroundResource(R.mipmap.bg_dialog_bottom_enable);
            okView.setTextColor(getContext().getResources().getColor(R.color.colorAccent));
        }
    }

    public interface OnTimeSetListener {
        void onTimeSet(String hour, String minute);
    }


    public void setSuspended(boolean suspended) {
        this.suspended = suspended;
    }
}
