package com.gcssloop.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for ArcColorSeekBar1, a second hue arc with whole-number progress (0..100 unless the
 * layout says otherwise, see ArcBar). Its listener is told of each change and when the finger
 * touches down (tracking starts) and lifts (tracking stops).
 */
public class ArcColorSeekBar1 extends ArcBar {
    private OnProgressChangeListener listener;

    public ArcColorSeekBar1(Context context) {
        this(context, null);
    }

    public ArcColorSeekBar1(Context context, AttributeSet attrs) {
        super(context, attrs, true);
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
        void onProgressChanged(ArcColorSeekBar1 seekBar, int progress, boolean fromUser);

        /** Tracking started: the finger touched down. */
        void onStartTrackingTouch(ArcColorSeekBar1 seekBar);

        /** Tracking stopped: the finger lifted. */
        void onStopTrackingTouch(ArcColorSeekBar1 seekBar);
    }
}
