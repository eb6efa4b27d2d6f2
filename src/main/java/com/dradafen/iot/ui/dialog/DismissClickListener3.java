/*
 * Dismisses the device selection dialog on click; it is wired to the cancel item and reports no
 * selection.
 */
package com.dradafen.iot.ui.dialog;

import android.view.View;

class DismissClickListener3 implements View.OnClickListener {
    final SelectDeviceDialog dialog;

    DismissClickListener3(SelectDeviceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
