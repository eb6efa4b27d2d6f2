/*
 * Seek bar whose visibility, track and thumb drawables, and enabled flag follow a SeekbarState.
 * Callers set it with setState or with setProgressAndState, and drawables are loaded from the
 * application instance.
 */
package com.dradafen.iot.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.content.ContextCompat;

import com.meshsmart.iot.R;
import com.dradafen.iot.App;

public class BrightnessSeekBar extends AppCompatSeekBar {
    private SeekbarState state;
    /**
     * No constructor sets a state, so getState returns null until setState is first called.
     */
    public BrightnessSeekBar(Context context) {
        super(context);
    }


    /**
     * The progress is applied before the state, so a disabling state still shows the given value.
     */
    public void setProgressAndState(int progress, SeekbarState state) {
        setProgress(progress);
        setState(state);
    }

    public SeekbarState getState() {
        return state;
    }

    /**
     * The state must not be null, because switching on a null enum throws NullPointerException.
     * Only NORMAL leaves the bar enabled. OFFLINE and OFF differ only in the track drawable, and
     * PART_CLOSED keeps the normal thumb but still disables input.
     */
    public void setState(SeekbarState state) {
        this.state = state;
        switch (state) {
            case NORMAL:
                setVisibility(VISIBLE);
                // Drawables are fetched again on every call, so each state change replaces the
                // previous instances.
                setProgressDrawable(ContextCompat.getDrawable(App.getInstance(), R.drawable.layer_seek_aroma_light));
                setThumb(ContextCompat.getDrawable(App.getInstance(),R.mipmap.pro_btn));
                setEnabled(true);
                break;
            // GONE only hides the bar. Drawables and the enabled flag keep their previous values
            // until another state is set.
            case GONE:
                setVisibility(GONE);
                break;
            case OFFLINE:
                setVisibility(VISIBLE);
                setProgressDrawable(ContextCompat.getDrawable(App.getInstance(), R.drawable.layer_seek_aroma_light_disable));
                setThumb(ContextCompat.getDrawable(App.getInstance(),R.mipmap.thumb_dis));
                setEnabled(false);
                break;
            case OFF:
                setVisibility(VISIBLE);
                setProgressDrawable(ContextCompat.getDrawable(App.getInstance(), R.drawable.layer_seek_aroma_light_disable2));
                setThumb(ContextCompat.getDrawable(App.getInstance(),R.mipmap.thumb_dis));
                setEnabled(false);
                break;
            case PART_CLOSED:
                setVisibility(VISIBLE);
                setProgressDrawable(ContextCompat.getDrawable(App.getInstance(), R.drawable.layer_seek_light_part_close));
                setThumb(ContextCompat.getDrawable(App.getInstance(),R.mipmap.pro_btn));
                setEnabled(false);
                break;
        }
    }

    public BrightnessSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BrightnessSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
