/*
 * Lets the user pick one string from a list on a wheel at the bottom of the screen. The
 * constructor finds the option that equals the target numerically, and onCreate starts the wheel
 * there. The wheel works on indexes 0 to options.length - 1. OK maps the chosen index back to its
 * string for the OptionPickListener and then cancels.
 */
package com.dradafen.iot.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.TextView;

import com.lorretra.applib.utils.LogUtils;
import com.lorretra.applib.view.dialog.BaseBottomDialog;
import com.meshsmart.iot.R;
import com.dradafen.iot.ui.NumberPickerView;

import java.util.Arrays;

/**
 * 选择时间 弹窗
 */
public class OptionPickDialog extends BaseBottomDialog {
    NumberPickerView picker;
    String hint;
    String title;
    OptionPickListener listener;
    String[] options;
    /**
     * The index of the first option whose integer value equals target; it stays 0 when none
     * matches.
     */
    int selectedIndex;

    public OptionPickDialog(Context context, String target, String[] options, String title, String hint,
                            OptionPickListener listener) {
        super(context);
        LogUtils.debug("AlertTimePickDialog", "AlertDateTimePickDialog() called with: context = [" + context + "], target = [" + Arrays.toString(options) + "], title = [" + title + "]");
        try {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            this.title = title;
            this.hint = hint;
            this.listener = listener;
            this.options = options;
            // Example: options {"5","10","15"} with target "10" give selectedIndex 1; "05" would
            // match a target of "5", because both parse to 5.
            for (int i = 0; i < options.length; i++) {
                int option = Integer.parseInt(options[i]);
                if (option == Integer.parseInt(target)) {
                    selectedIndex = i;
                    break;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_condition_picker);
        TextView okBtn = findViewById(R.id.dialog_ok);
        TextView cancelBtn = findViewById(R.id.dialog_cancel);
        TextView pickTitle = findViewById(R.id.dialog_title);
        pickTitle.setText(title);
        NumberPickerView picker1 = findViewById(R.id.picker_hour);
        // Only the single picker is used; the hour wheel is hidden and gets an empty hint.
        picker1.setVisibility(View.GONE);
        picker = findViewById(R.id.picker);
        //set hintText
        picker1.setHintText("");
        picker.setHintText(hint);

        //设置要显示的数据数组
        picker.setDisplayedValues(options);

        //设置数据个数，即要显示数组的长度
        picker.setMaxValue(options.length - 1);
        picker.setMinValue(0);

        picker.setValue(selectedIndex);

        okBtn.setOnClickListener(v -> {
            if (listener != null) {
                // getValue is an index into options, not the option itself.
                listener.onOptionPicked(options[picker.getValue()]);
            }
            OptionPickDialog.this.cancel();
        });
        cancelBtn.setOnClickListener(v -> OptionPickDialog.this.cancel());
    }

    public interface OptionPickListener {
        void onOptionPicked(String value);
    }
}
