/*
 * Checks a name typed into a TextEditDialog. Only when the name passes does it close the dialog
 * and ask the control activity to rename the device; otherwise a tip toast appears and the dialog
 * stays open.
 */
package com.dradafen.iot.view.device.vrv;

import android.text.TextUtils;

import androidx.constraintlayout.motion.widget.CommonUtils;

import com.meshsmart.iot.R;
import com.dradafen.iot.ui.dialog.TextEditDialog;

class NameInputListener implements TextEditDialog.InputListener {
    final VrvAcControlActivity activity;
    final TextEditDialog dialog;

    NameInputListener(VrvAcControlActivity activity, TextEditDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onInput(String name) {
        // Null, empty and whitespace-only names all give the enter-name tip, so a name such as "
        // " is rejected.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(name.trim())) {
            CommonUtils.showToast(R.string.global_enter_name_tip);
            return;
        }
        // A name flagged by CommonUtils.exceedsDefaultUtf8Bytes shows the too-long tip and is not applied.
        if (CommonUtils.exceedsDefaultUtf8Bytes(name)) {
            CommonUtils.showToast(R.string.global_exceed_max_len_tips);
            return;
        }
        // The dialog is closed only on this accepted path, before renameDevice runs.
        dialog.dismiss();

        activity.renameDevice(name);

    }
}
