/*
 * Click handler that cancels the DateTimePickDialog it was built with, without calling its
 * OnDateTimePickedListener.
 */
package com.dradafen.iot.ui.dialog;

import android.view.View;

 class PickerCancelClickListener implements View.OnClickListener {
     PickerCancelClickListener(DateTimePickDialog dateTimePickDialog) {
        dialog = dateTimePickDialog;
    }

    final DateTimePickDialog dialog;

    @Override
    public void onClick(View v) {
        this.dialog.cancel();
    }
}
