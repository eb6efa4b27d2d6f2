/*
 * Dialog with a single number picker over caller-supplied string labels, used to choose one value.
 * The constructor finds the index of the label equal to the preselected one and keeps the title,
 * labels and listener. onCreate shows the title and loads the picker with the labels and that
 * index. It wires a ValuePickClickListener for confirm and a DialogCancelClickListener for cancel.
 */
package com.dradafen.iot.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.widget.TextView;

import com.lorretra.applib.view.dialog.BaseDialog;
import com.meshsmart.iot.R;
import com.dradafen.iot.ui.NumberPickerView;

public class NumberSelectDialog extends BaseDialog {

    NumberSelectDialog.OnNumberSelectListener listener;
    String title;
    String[] values;
    /**
     * Stays 0, the first label, when selected equals none of the values, including when selected
     * is null.
     */
    private int selectedIndex;


    public NumberSelectDialog(Context context, String[] values, String selected,
                              String title, NumberSelectDialog.OnNumberSelectListener listener) {
        super(context);

        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

        // Exact string match with equals, called on each element, so the values array must not
        // contain null entries.
        for (int i = 0; i < values.length; ++i) {
            if (values[i].equals(selected)) {
                selectedIndex = i;
                break;
            }
        }

        this.title = title;
        this.values = values;
        this.listener = listener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_num_select_alert);

        TextView ok = (TextView) findViewById(R.id.dialog_ok);
        TextView cancel = (TextView) findViewById(R.id.dialog_cancel);
        TextView titleField = (TextView) findViewById(R.id.dialog_title);
        final NumberPickerView picker = (NumberPickerView) findViewById(R.id.picker);

        titleField.setText(title);
        picker.setDisplayedValues(values);
        // The picker range is indexes 0 through length minus 1. A confirm listener can then map
        // the picker value straight back into values.
        picker.setMaxValue(values.length - 1);
        picker.setMinValue(0);
        picker.setValue(selectedIndex);

        // The picker is handed to the confirm listener because it is a local, not a field.
        ok.setOnClickListener(new ValuePickClickListener(this, picker));
        cancel.setOnClickListener(new DialogCancelClickListener(this));
    }


    public interface OnNumberSelectListener {
        void onValueSelected(String value);
    }
}
