/*
 * Keeps the colour dialog's percentage label and its colour in step with the saturation seek bar,
 * both during a drag and when the touch ends.
 */
package com.dradafen.iot.view.device.show.dialog;

import android.widget.SeekBar;

import com.meshsmart.iot.R;
import com.dradafen.iot.App;

class AlertColorSaturationListener implements SeekBar.OnSeekBarChangeListener {
    final AlertColorDialog dialog;

    AlertColorSaturationListener(AlertColorDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The value comes from the dialog's mSbSaturation rather than the seekBar argument, and is
        // placed after a localized prefix with a percent sign, e.g. progress 40 shows prefix +
        // "40%".
        dialog.mItemLightness.setText(App.getInstance().getString(R.string.scene_dialog_tip2) + dialog.mSbSaturation.getProgress() + "%");
        dialog.updateColor2();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        dialog.mItemLightness.setText(App.getInstance().getString(R.string.scene_dialog_tip2) + dialog.mSbSaturation.getProgress() + "%");
        dialog.updateColor2();
    }
}
