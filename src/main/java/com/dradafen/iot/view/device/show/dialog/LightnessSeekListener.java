/*
 * Mirrors the lightness seek bar's progress into the dialog's label as a whole percentage, e.g.
 * progress 65 shows "65%", both while dragging and again when the touch ends.
 */
package com.dradafen.iot.view.device.show.dialog;

import android.widget.SeekBar;

class LightnessSeekListener implements SeekBar.OnSeekBarChangeListener {
    final AlertLightnessDialog dialog;

    LightnessSeekListener(AlertLightnessDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        dialog.mItemLightness.setText(seekBar.getProgress() + "%");
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        dialog.mItemLightness.setText(seekBar.getProgress() + "%");
    }
}
