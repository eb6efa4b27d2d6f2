/*
 * Shows a list of strings on a wheel with a title and a hint; both buttons only close the dialog,
 * and no chosen value leaves it. onCreate reads values, title, hint and selectedIndex, and the
 * protected constructor sets none of them, so a subclass has to fill them in before the dialog is
 * created.
 */
package com.dradafen.iot.ui.dialog;

import android.os.Bundle;
import android.widget.TextView;

import com.lorretra.applib.view.dialog.BaseDialog;
import com.meshsmart.iot.R;
import com.dradafen.iot.ui.NumberPickerView;

public class AlertNumPickDialog2 extends BaseDialog {
    PickListener callback;
    private String[] values;
    String title;
    String hint;

    private int selectedIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_anti_time_select_alert);

        TextView okView = (TextView) findViewById(R.id.dialog_ok);
        TextView cancelView = (TextView) findViewById(R.id.dialog_cancel);
        TextView titleView = (TextView) findViewById(R.id.dialog_title);
        NumberPickerView picker = (NumberPickerView) findViewById(R.id.picker);
        titleView.setText(title);
        picker.setDisplayedValues(values);
        // Positions run from 0 to length-1, so each one is an index into values.
        picker.setMaxValue(values.length - 1);
        picker.setMinValue(0);
        picker.setValue(selectedIndex);
        picker.setHintText(hint);

        // OK behaves exactly like cancel here: it closes without reporting anything.
        okView.setOnClickListener(v -> cancel());
        cancelView.setOnClickListener(v -> cancel());
    }

    protected AlertNumPickDialog2() {
        super(null);
    }

    public interface PickListener {
    }
}
