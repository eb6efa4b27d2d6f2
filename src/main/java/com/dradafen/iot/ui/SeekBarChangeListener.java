package com.dradafen.iot.ui;

import android.widget.SeekBar;

/**
 * Keeps the progress field and the value label in step with the bar: the label shows the
 * progress and sits centred over the thumb.
 */
class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
    final CustomSeekBar view;

    SeekBarChangeListener(CustomSeekBar customSeekBar) {
        this.view = customSeekBar;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        view.progress = progress;
        moveLabel(view);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Shows the progress in the label and centres it over the thumb. ratio is 0 until the first
     * layout, which leaves the label at the start of the track.
     */
    static void moveLabel(CustomSeekBar view) {
        if (view.mPtvLight == null || view.mSbLight == null) {
            return;
        }
        view.mPtvLight.setText(String.valueOf(view.progress));
        float thumbX = view.mSbLight.getLeft() + view.mSbLight.getPaddingLeft() + (float) (view.progress * view.ratio);
        view.mPtvLight.setTranslationX(thumbX - view.mPtvLight.getWidth() / 2f - view.mPtvLight.getLeft());
    }
}
