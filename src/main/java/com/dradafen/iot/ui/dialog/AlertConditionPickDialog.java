/*
 * Lets the user pick a trigger condition on two wheels: an edge label mapped to the codes redge or
 * fedge, and a threshold whose list depends on sensorType. The constructor builds both lists and
 * finds the start indexes from target, read as edge code then number. onCreate binds the wheels to
 * those lists and indexes. OK sends the chosen code, value text and title to the listener. A
 * constructor exception is only printed: fields set before it stay, and later ones keep their
 * defaults.
 */
package com.dradafen.iot.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.widget.TextView;

import com.lorretra.applib.utils.AppLogUtil;
import com.lorretra.applib.view.dialog.BaseDialog;
import com.meshsmart.iot.R;
import com.dradafen.iot.ui.NumberPickerView;

import java.util.Arrays;

import androidx.constraintlayout.motion.widget.CommonUtils;

public class AlertConditionPickDialog extends BaseDialog {

    NumberPickerView hourPicker;
    NumberPickerView valuePicker;
    private String[] values;
    NumberPickerView[] pickers;
    private String[] labels;
    String[] edgeTypes;
    String title;
    String hint;

    /**
     * Start indexes for the edge and value wheels; each stays 0 when target matches nothing.
     */
    private int[] selectedIndexes = new int[2];

    OnConditionValuePickListener listener;

    public  interface OnConditionValuePickListener {
        void onConditionPicked(String edgeType, String value, String title);
    }

    public AlertConditionPickDialog(Context context, String[] target, String title, String hint, int sensorType, OnConditionValuePickListener listener) {
        super(context);
        AppLogUtil.d("AlertTimePickDialog", "AlertDateTimePickDialog() called with: context = [" + context + "], target = [" + Arrays.toString(target) + "], title = [" + title + "]");
        try {
            Vibrator vibrator = ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE));
            this.title = title;
            this.hint = hint;
            this.listener = listener;
            labels = new String[]{context.getString(R.string.x0097), context.getString(R.string.x0098)};
            // Parallel to labels: index 0 pairs the first label with redge, and index 1 pairs the
            // second with fedge.
            edgeTypes = new String[]{"redge", "fedge"};
            if (sensorType == 0) {
                this.values = CommonUtils.rangeLabels(-5, 50);
            } else if (sensorType == 1) {
                // sensorType 1 gives 21 steps of 5, so the labels run "0", "5", up to "100".
                this.values = new String[21];
                for (int i = 0; i <= 20; i++) {
                    this.values[i] = (i * 5) + "";
                }
            } else {
                // Any other sensorType gives 201 entries: index 0 is "00" and each later index i
                // is i*100, so index 3 is "300" and index 200 is "20000".
                this.values = new String[201];
                for (int i = 0; i <= 200; i++) {
                    this.values[i] = (i < 1) ? "0" + i : i * 100 + "";
                }
            }
            allValues = new String[][]{labels, values,};
            // Any target edge other than redge, compared ignoring case, selects index 1.
            if (edgeTypes[0].equalsIgnoreCase(target[0])) {
                selectedIndexes[0] = 0;
            } else {
                selectedIndexes[0] = 1;
            }
            // Matches numerically, so "00" equals a target of "0". For the 201-entry list a target
            // of "300" stops at index 3. The first match wins, and with no match the index stays
            // 0.
            for (int i = 0; i < allValues[1].length; i++) {
                if (Integer.parseInt(allValues[1][i]) == Integer.parseInt(target[1])) {
                    selectedIndexes[1] = i;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wheel lists by column, 0 for the edge labels and 1 for the thresholds. initPicker reads them
     * with the same index it uses for pickers.
     */
    String[][] allValues;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_condition_picker);
        TextView btnOk = findViewById(R.id.dialog_ok);
        TextView btnCancel = findViewById(R.id.dialog_cancel);
        TextView textViewTitle = findViewById(R.id.dialog_title);
        textViewTitle.setText(title);
        hourPicker = findViewById(R.id.picker_hour);
        valuePicker = findViewById(R.id.picker);
        hourPicker.setHintText("");
        valuePicker.setHintText(hint);
        // The order must match allValues and selectedIndexes so that initPicker pairs each wheel
        // with its list.
        pickers = new NumberPickerView[]{hourPicker, valuePicker,};

        initPicker(0);
        initPicker(1);

        btnOk.setOnClickListener(view -> {
            String edgeType = edgeTypes[hourPicker.getValue()];
            // When the value wheel sits at index 0, "-" is put before its displayed text. Any
            // other index sends the text as shown.
            String value = (valuePicker.getValue() == 0)?"-":"";
            value += valuePicker.getContentByCurrValue();
            if(listener!=null)listener.onConditionPicked(edgeType, value, title);
            dismiss();
        });
        btnCancel.setOnClickListener(view -> dismiss());
    }

    /**
     * Sets labels before bounds and value so the index refers to loaded entries. The max is the
     * last index, for example 20 for the 21-step list.
     */
    private void initPicker(int index) {
        pickers[index].setDisplayedValues(allValues[index]);
        pickers[index].setMaxValue(allValues[index].length - 1);
        pickers[index].setMinValue(0);
        pickers[index].setValue(selectedIndexes[index]);
    }
}
