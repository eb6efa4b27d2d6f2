package com.gcssloop.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for ArcColorSeekBar, the hue arc of the light screens: the arc shows the colour wheel
 * and progress 0..100 is the share of the hue circle. Its listener (c_2) keeps the caller's names:
 * a(bar, progress, fromUser) on change, a(bar) when tracking stops, b(bar) when it starts.
 */
public class ArcColorSeekBar extends ArcBar {
    private c_2 listener;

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
        if (listener != null) listener.a(this, getProgress(), false);
    }

    public void setOnProgressChangeListener(c_2 listener) {
        this.listener = listener;
    }

    @Override
    void onTrackingStarted() {
        if (listener != null) listener.b(this);
    }

    @Override
    void onProgressMoved(boolean fromUser) {
        if (listener != null) listener.a(this, getProgress(), fromUser);
    }

    @Override
    void onTrackingStopped() {
        if (listener != null) listener.a(this);
    }

    public interface c_2 {
        void a(ArcColorSeekBar seekBar, float progress, boolean fromUser);

        /** Tracking stopped. */
        void a(ArcColorSeekBar seekBar);

        /** Tracking started. */
        void b(ArcColorSeekBar seekBar);
    }
}
