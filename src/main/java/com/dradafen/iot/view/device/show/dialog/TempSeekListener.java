/*
 * Updates the temperature dialog's label while its seek bar moves and again when the touch ends,
 * turning the raw progress into text through AppHelper.getColorTempText instead of showing a
 * percentage.
 */
package com.dradafen.iot.view.device.show.dialog;

import android.widget.SeekBar;

import com.dradafen.iot.helper.AppHelper;

class TempSeekListener implements SeekBar.OnSeekBarChangeListener {
    final AlertTempDialog dialog;

    TempSeekListener(AlertTempDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        dialog.mItemLightness.setText(AppHelper.getColorTempText(progress));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        dialog.mItemLightness.setText(AppHelper.getColorTempText(seekBar.getProgress()));
    }
}
