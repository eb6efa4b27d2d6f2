/*
 * Dialog with one number picker for choosing from a list of labels, shown with a header and a
 * hint. The constructor keeps the labels, the listener and the index of the label equal to
 * selected. onCreate shows the header, then loads the picker with the labels, that index and the
 * hint. It wires a confirm listener that reports the chosen label and a cancel listener that only
 * closes the dialog.
 */
package com.dradafen.iot.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.widget.TextView;

import com.lorretra.applib.view.dialog.BaseDialog;
import com.meshsmart.iot.R;
import com.dradafen.iot.ui.NumberPickerView;

public class TimezoneOffsetDialog extends BaseDialog {

   TimezoneOffsetDialog.OnTimezoneOffsetListener listener;
   String title;
   String hint;
   String[] values;
   /**
    * Stays 0, the first label, when no entry in city equals selected.
    */
   private int selectedIndex;


   public TimezoneOffsetDialog(Context context, String[] city, String selected, String timezone, String title, TimezoneOffsetDialog.OnTimezoneOffsetListener listener) {
      super(context);

      Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

      for (int i = 0; i < city.length; ++i) {
         if (city[i].equals(selected)) {
            this.selectedIndex = i;
            break;
         }
      }

      // The parameters are cross-assigned: the timezone argument becomes the header text and the
      // title argument becomes the picker's hint text.
      this.title = timezone;
      this.hint = title;
      this.values = city;
      this.listener = listener;
   }


   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.dialog_timezone_offset);

      TextView ok = (TextView) findViewById(R.id.dialog_ok);
      TextView cancel = (TextView) findViewById(R.id.dialog_cancel);
      TextView titleField = (TextView) findViewById(R.id.dialog_title);
      final NumberPickerView picker = (NumberPickerView) findViewById(R.id.picker);

      titleField.setText(title);
      picker.setDisplayedValues(values);
      // The picker range is indexes 0 through length minus 1, so the confirm listener can index
      // values directly with the picker's value.
      picker.setMaxValue(values.length - 1);
      picker.setMinValue(0);
      picker.setValue(this.selectedIndex);
      picker.setHintText(hint);

      ok.setOnClickListener(new TimezoneOffsetConfirmListener(this, picker));
      cancel.setOnClickListener(new TimezoneOffsetCancelListener(this));
   }


   public interface OnTimezoneOffsetListener {
      void onTimezoneOffsetPicked(String value);
   }
}
