/*
 * Checks a number typed into an EditValueDialog against its minValue and maxValue as the text
 * changes, and turns the dialog's OK button on or off. Only onTextChanged does any work; the other
 * two callbacks are empty.
 */
package com.dradafen.iot.ui.dialog;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import androidx.constraintlayout.motion.widget.CommonUtils;

import com.meshsmart.iot.R;

class RangeTextWatcher implements TextWatcher {
    final EditValueDialog owner;

    RangeTextWatcher(EditValueDialog editValueDialog) {
        owner = editValueDialog;
    }

    public void afterTextChanged(Editable editable) {
    }

    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Validation only runs once both bounds have been set
        if (start < 0 || owner.minValue == -1 || owner.maxValue == -1) {
            return;
        }
        // Blank or whitespace-only text shows the x0478 toast and disables OK.
        if (TextUtils.isEmpty(charSequence.toString().trim())) {
            CommonUtils.showToast(R.string.x0478);
            owner.okView.setTextColor(owner.getContext().getResources().getColor(R.color.text_cccccc));
            owner.okView.setEnabled(false);
            return;
        }
        try {
            // Example with minValue 10 and maxValue 100: "150" disables OK with a toast, while
            // "50" and "5" both enable it, since only the upper bound leads to disabling. Text
            // that is not an int, such as "1a" or a number past the int range, throws
            // NumberFormatException. That exception is ignored, so OK keeps its previous state.
            int parseInt = Integer.parseInt(charSequence.toString().trim());
            if (parseInt > owner.maxValue) {
                CommonUtils.showToast(R.string.x0478);
                owner.okView.setTextColor(owner.getContext().getResources().getColor(R.color.text_cccccc));
                owner.okView.setEnabled(false);
            } else if (parseInt > owner.minValue) {
                owner.okView.setTextColor(owner.getContext().getResources().getColor(R.color.colorAccent));
                owner.okView.setEnabled(true);
            } else {
                String.valueOf(owner.minValue);
                owner.okView.setTextColor(owner.getContext().getResources().getColor(R.color.colorAccent));
                owner.okView.setEnabled(true);
            }
        } catch (NumberFormatException ignored) {
        }
    }
}
