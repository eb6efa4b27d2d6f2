/*
 * Shows a wheel picker over a fixed list of option strings with a title and a hint, starting on a
 * given option. The constructor stores the inputs and works out the starting index; onCreate
 * builds the view and wires the confirm and cancel handlers. Those handlers read the options and
 * listener fields directly, so the picker's value must stay a valid index into options.
 */
package com.dradafen.iot.view.device.show.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.widget.TextView;

import com.lorretra.applib.view.dialog.BaseDialog;
import com.meshsmart.iot.R;
import com.dradafen.iot.ui.NumberPickerView;

public class OptionPickerDialog extends BaseDialog {

    /**
     * Package-private so the confirm listener in this package can read options and listener.
     */
    String title;
    String hint;
    String[] options;
    private int selectedIndex;
    OnOptionSelectedListener listener;

    public OptionPickerDialog(Context context, String[] options, String selectedOption, String title, String hint, OnOptionSelectedListener listener) {
        super(context);
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Linear search with equals for the first matching option; if none matches, selectedIndex
        // keeps its default 0 and the first option is shown.
        for (int i = 0; i < options.length; i++) {
            if (options[i].equals(selectedOption)) {
                selectedIndex = i;
                break;
            }
        }
        this.title = title;
        this.hint = hint;
        this.options = options;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_timezone_offset);
        TextView okView = (TextView) findViewById(R.id.dialog_ok);
        TextView cancelView = (TextView) findViewById(R.id.dialog_cancel);
        TextView textView = (TextView) findViewById(R.id.dialog_title);
        NumberPickerView picker = (NumberPickerView) findViewById(R.id.picker);
        textView.setText(title);
        picker.setDisplayedValues(options);
        // Picker values are indexes into options, e.g. three options give the range 0..2, which
        // the confirm handler uses to look up the chosen text.
        picker.setMinValue(0);
        picker.setMaxValue(options.length - 1);
        picker.setHintText(hint);
        // With wrapping off, the wheel stops at the first and last option.
        picker.setWrapSelectorWheel(false);
        picker.setValue(selectedIndex);
        okView.setOnClickListener(new OptionPickerConfirmListener(this, picker));
        cancelView.setOnClickListener(new OptionPickerCancelListener(this));
    }

    public interface OnOptionSelectedListener {
        void onOptionSelected(String option, int index);
    }

}
