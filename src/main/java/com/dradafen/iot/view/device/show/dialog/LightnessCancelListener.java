/*
 * Click handler that closes the lightness dialog without reporting any value to its listener.
 */
package com.dradafen.iot.view.device.show.dialog;

import android.view.View;

class LightnessCancelListener implements View.OnClickListener {
    final AlertLightnessDialog dialog;

    LightnessCancelListener(AlertLightnessDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
