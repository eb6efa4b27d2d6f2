/*
 * Lets the user pick values in four columns, then returns the first column's label plus the raw
 * indexes of the other three. The constructor parses a target of four parts joined by "_" into
 * starting indexes. onCreate binds each NumberPickerView to its labels through setupPicker and
 * wires the confirm and cancel views.
 */
package com.dradafen.iot.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.CommonUtils;

import com.lorretra.applib.utils.LogUtils;
import com.lorretra.applib.view.dialog.BaseDialog;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.ui.NumberPickerView;

public class WeekTimePickDialog extends BaseDialog {

    /**
     * Column labels: 12 from zeroPaddedLabelsFromOne, five week strings, seven date strings, and
     * 24 from zeroPaddedLabelsFromZero.
     */
    String[][] options;
    NumberPickerView firstPicker;
    NumberPickerView secondPicker;
    NumberPickerView thirdPicker;
    NumberPickerView fourthPicker;
    private String title;
    private NumberPickerView[] pickers;
    /**
     * Starting index for each column; any entry the constructor does not set stays 0.
     */
    private int[] selectedIndexes = new int[4];

    OnPickListener listener;

    public WeekTimePickDialog(Context context, String target, String title, OnPickListener listener) {
        super(context);

        // title and listener are stored before parsing, so they survive a bad target. A parse
        // exception is printed and ends parsing at that point.
        try {
            LogUtils.debug("AlertDateTimePickDialog", "AlertDateTimePickDialog() called with: context = [" + context + "], target = [" + target + "], title = [" + title + "]");

            this.title = title;
            this.listener = listener;


            String[] picks = target.split("_");
            // With any part count other than four, the constructor returns before options is
            // built.
            if (picks.length != 4) {
                LogUtils.error("AlertDateTimePickDialog", "picks.length=" + picks.length + " target=" + target);
                return;
            }
            String[] pickOptions1 = CommonUtils.zeroPaddedLabelsFromOne(12);
            String week1 = App.getInstance().getString(R.string.device_timer_list_week_1);
            String week2 = App.getInstance().getString(R.string.device_timer_list_week_2);
            String week3 = App.getInstance().getString(R.string.device_timer_list_week_3);
            String week4 = App.getInstance().getString(R.string.device_timer_list_week_4);
            String week5 = App.getInstance().getString(R.string.device_timer_list_week_5);
            String[] pickOptions2 = {week1, week2, week3, week4, week5};

            String date1 = App.getInstance().getString(R.string.device_timer_page_date_1);
            String date2 = App.getInstance().getString(R.string.device_timer_page_date_2);
            String date3 = App.getInstance().getString(R.string.device_timer_page_date_3);
            String date4 = App.getInstance().getString(R.string.device_timer_page_date_4);
            String date5 = App.getInstance().getString(R.string.device_timer_page_date_5);
            String date6 = App.getInstance().getString(R.string.device_timer_page_date_6);
            String date7 = App.getInstance().getString(R.string.device_timer_page_date_7);
            String[] pickOptions3 = {date1, date2, date3, date4, date5, date6, date7};
            String[] pickOptions4 = CommonUtils.zeroPaddedLabelsFromZero(24);

            this.options = new String[][]{pickOptions1, pickOptions2, pickOptions3, pickOptions4};

            // Column 0 matches by exact string, so this part must be written exactly like its
            // label. For "03_2_5_14" the index becomes that of the label equal to "03".
            for (int i = 0; i < pickOptions1.length; i++) {
                if (pickOptions1[i].equals(picks[0])) {
                    selectedIndexes[0] = i;
                    break;
                }
            }

            // This part is 1-based, so "2" selects the second week string at index 1.
            selectedIndexes[1] = Integer.parseInt(picks[1]) - 1;

            // This part is used directly as a 0-based index, so "5" selects the sixth date string.
            selectedIndexes[2] = Integer.parseInt(picks[2]);

            // Like column 0, this column matches by exact label text, and no match leaves index 0.
            for (int i = 0; i < pickOptions4.length; i++) {
                if (pickOptions4[i].equals(picks[3])) {
                    selectedIndexes[3] = i;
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
        setContentView(R.layout.dialog_timezone_week_time);
        TextView ok = (TextView) findViewById(R.id.dialog_ok);
        TextView cancel = (TextView) findViewById(R.id.dialog_cancel);
        TextView text_title = (TextView) findViewById(R.id.dialog_title);
        text_title.setText(title);
        firstPicker = (NumberPickerView) findViewById(R.id.picker1);
        secondPicker = (NumberPickerView) findViewById(R.id.picker2);
        thirdPicker = (NumberPickerView) findViewById(R.id.picker3);
        fourthPicker = (NumberPickerView) findViewById(R.id.picker4);
        pickers = new NumberPickerView[]{firstPicker, secondPicker, thirdPicker, fourthPicker};
        firstPicker.setOnValueChangedListener((picker, oldVal, newVal) -> {

        });
        setupPicker(0);

        setupPicker(1);

        setupPicker(2);

        setupPicker(3);


        ok.setOnClickListener(v -> {


            if (listener != null) {
                // Only the first column is sent as a label; the other three are picker indexes.
                // The week column therefore comes back 0-based although the target gave it
                // 1-based: confirming "03_2_5_14" unchanged sends the "03" label and {1, 5, index
                // of "14"}.
                listener.onPicked(options[0][firstPicker.getValue()], new int[]{secondPicker.getValue(), thirdPicker.getValue(), fourthPicker.getValue()});
            }
            cancel();
        });

        cancel.setOnClickListener(v -> {
            cancel();
        });


    }

    /**
     * Binds one column to its labels and starting index; pickers must be built before this runs.
     */
    private void setupPicker(int index) {
        pickers[index].setDisplayedValues(options[index]);
        pickers[index].setMaxValue(options[index].length - 1);
        pickers[index].setMinValue(0);
        pickers[index].setValue(selectedIndexes[index]);
    }

    /**
     * others holds the indexes of the second, third and fourth pickers, in that order.
     */
    public interface OnPickListener {
        /**
         * 处理dialog数据
         *
         * @param first  第一项内容
         * @param others 后续项的索引
         */
        void onPicked(String first, int[] others);
    }
}
