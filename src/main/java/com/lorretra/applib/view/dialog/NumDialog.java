/*
 * Shows a number picker whose entries are the displayValues strings, starting at the index held in
 * value; both buttons only dismiss the dialog. title and displayValues are read in onCreate, so
 * they must be set before it runs.
 */
package com.lorretra.applib.view.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.lorretra.applib.R;

/**
 * 数字选择对话框
 * 本质是一个number picker
 */
public class NumDialog extends BaseDialog {
    @SuppressWarnings("unused")
    OnNumSelectedListener listener;
    String title;
    String[] displayValues;
    private int value;

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_num_select);
        TextView okBn = (TextView) findViewById(R.id.dialog_ok);
        TextView cancelBn = (TextView) findViewById(R.id.dialog_cancel);
        TextView titleText = (TextView) findViewById(R.id.dialog_title);
        NumberPicker numberPicker = (NumberPicker) findViewById(R.id.np_target);
        titleText.setText(title);
        // The range 0 to length - 1 matches the displayed array, so each picker value is an index
        // into displayValues; an empty array would give a maximum of -1, which NumberPicker
        // rejects.
        numberPicker.setDisplayedValues(displayValues);
        numberPicker.setMaxValue(displayValues.length - 1);
        numberPicker.setMinValue(0);
        numberPicker.setValue(value);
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

    protected NumDialog() {
        super(null);
    }

    public interface OnNumSelectedListener {
    }
}
