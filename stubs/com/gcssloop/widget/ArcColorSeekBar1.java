package com.gcssloop.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for ArcColorSeekBar1, a second hue arc with whole-number progress (0..100 unless the
 * layout says otherwise, see ArcBar). Two listener forms are in use: c_2 with the caller's names
 * (a(bar, progress, fromUser) on change, b(bar) when tracking stops, a(bar) when it starts) and
 * OnProgressChangeListener.
 */
public class ArcColorSeekBar1 extends ArcBar {
    private c_2 listener;
    private OnProgressChangeListener progressListener;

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
        if (listener != null) listener.a(this, getProgress(), false);
        if (progressListener != null) progressListener.onProgressChanged(getProgress());
    }

    public void setOnProgressChangeListener(c_2 listener) {
        this.listener = listener;
    }

    public void setOnProgressChangeListener(OnProgressChangeListener listener) {
        this.progressListener = listener;
    }

    @Override
    void onTrackingStarted() {
        if (listener != null) listener.a(this);
        if (progressListener != null) progressListener.onStartTrackingTouch();
    }

    @Override
    void onProgressMoved(boolean fromUser) {
        if (listener != null) listener.a(this, getProgress(), fromUser);
        if (progressListener != null) progressListener.onProgressChanged(getProgress());
    }

    @Override
    void onTrackingStopped() {
        if (listener != null) listener.b(this);
        if (progressListener != null) progressListener.onStopTrackingTouch();
    }

    public interface c_2 {
        void a(ArcColorSeekBar1 seekBar, int progress, boolean fromUser);

        /** Tracking started. */
        void a(ArcColorSeekBar1 seekBar);

        /** Tracking stopped. */
        void b(ArcColorSeekBar1 seekBar);
    }

    public interface OnProgressChangeListener {
        void onProgressChanged(int progress);

        void onStartTrackingTouch();

        void onStopTrackingTouch();
    }
}
