package com.gcssloop.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for the gcssloop ArcSeekBar: an arc-shaped seek bar with progress 0..100 unless the
 * layout says otherwise (see ArcBar). Its listener is told when the finger touches down (tracking
 * starts) and when it lifts (tracking stops).
 */
public class ArcSeekBar extends ArcBar {
    private OnProgressChangeListener listener;

    public ArcSeekBar(Context context) {
        this(context, null);
    }

    public ArcSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs, false);
    }

    public int getProgress() {
        return (int) progressValue();
    }

    public void setProgress(int progress) {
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
        void onProgressChanged(ArcSeekBar seekBar, int progress, boolean isUser);

        /** Tracking stopped: the finger lifted. */
        void onStopTrackingTouch(ArcSeekBar seekBar);

        /** Tracking started: the finger touched down. */
        void onStartTrackingTouch(ArcSeekBar seekBar);
    }
}
