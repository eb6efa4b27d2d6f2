package com.gcssloop.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for ArcColorSeekBar, the hue arc of the light screens: the arc shows the colour wheel
 * and progress 0..100 is the share of the hue circle. Its listener is told of each change and when
 * the finger touches down (tracking starts) and lifts (tracking stops).
 */
public class ArcColorSeekBar extends ArcBar {
    private OnProgressChangeListener listener;

    public ArcColorSeekBar(Context context) {
        this(context, null);
    }

    public ArcColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs, true);
    }

    public float getProgress() {
        return progressValue();
    }

    public void setProgress(float progress) {
        setProgressValue(progress);
        if (listener != null) listener.onProgressChanged(this, getProgress(), false);
    }

    public void setOnProgressChangeListener(OnProgressChangeListener listener) {
        this.listener = listener;
    }

    @Override
    void onTrackingStarted() {
        if (listener != null) listener.onStartTrackingTouch(this);
    }

    @Override
    void onProgressMoved(boolean fromUser) {
        if (listener != null) listener.onProgressChanged(this, getProgress(), fromUser);
    }

    @Override
    void onTrackingStopped() {
        if (listener != null) listener.onStopTrackingTouch(this);
    }

    public interface OnProgressChangeListener {
        void onProgressChanged(ArcColorSeekBar seekBar, float progress, boolean fromUser);

        /** Tracking stopped: the finger lifted. */
        void onStopTrackingTouch(ArcColorSeekBar seekBar);

        /** Tracking started: the finger touched down. */
        void onStartTrackingTouch(ArcColorSeekBar seekBar);
    }
}
