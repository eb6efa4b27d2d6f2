package com.dradafen.iot.ui;

import android.view.ViewTreeObserver;

/**
 * Once the bar has its size, works out the pixels per progress step (ratio) and puts the value
 * label over the thumb. Runs again on every layout pass, so a resized bar keeps the label in place.
 */
class SeekBarLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final CustomSeekBar view;

    SeekBarLayoutListener(CustomSeekBar customSeekBar) {
        this.view = customSeekBar;
    }

    @Override
    public void onGlobalLayout() {
        if (view.mSbLight == null || view.mSbLight.getMax() <= 0) {
            return;
        }
        int track = view.mSbLight.getWidth() - view.mSbLight.getPaddingLeft() - view.mSbLight.getPaddingRight();
        view.ratio = (double) track / view.mSbLight.getMax();
        SeekBarChangeListener.moveLabel(view);
    }
}
