package com.gcssloop.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for the gcssloop ArcSeekBar: an arc-shaped seek bar with progress 0..100. Its listener
 * keeps the caller's names: a(bar) when the finger lifts (tracking stops), b(bar) when it touches
 * down (tracking starts).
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
        if (listener != null) listener.b(this);
    }

    @Override
    void onProgressMoved(boolean fromUser) {
        if (listener != null) listener.onProgressChanged(this, getProgress(), fromUser);
    }

    @Override
    void onTrackingStopped() {
        if (listener != null) listener.a(this);
    }

    public interface OnProgressChangeListener {
        void onProgressChanged(ArcSeekBar seekBar, int progress, boolean isUser);

        /** Tracking stopped: the finger lifted. */
        void a(ArcSeekBar seekBar);

        /** Tracking started: the finger touched down. */
        void b(ArcSeekBar seekBar);
    }
}
