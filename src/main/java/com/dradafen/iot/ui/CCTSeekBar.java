/*
 * Seek bar for colour temperature whose visibility, track and thumb drawables, and enabled flag
 * follow a SeekbarState. It matches the brightness bar except that the NORMAL state uses the CCT
 * track drawable.
 */
package com.dradafen.iot.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.content.ContextCompat;

import com.meshsmart.iot.R;
import com.dradafen.iot.App;

public class CCTSeekBar extends AppCompatSeekBar {
    private SeekbarState state;
    /**
     * State is left null by every constructor until setState runs, so getState may return null.
     */
    public CCTSeekBar(Context context) {
        super(context);
    }


    /**
     * Progress is applied first, so disabled states still display the supplied value.
     */
    public void setProgressAndState(int progress, SeekbarState state) {
        setProgress(progress);
        setState(state);
    }

    public SeekbarState getState() {
        return state;
    }

    /**
     * A null state throws NullPointerException from the switch. NORMAL is the only state that
     * enables the bar. OFFLINE and OFF use different disabled tracks, and PART_CLOSED keeps the
     * normal thumb while rejecting input.
     */
    public void setState(SeekbarState state) {
        this.state = state;
        switch (state) {
            case NORMAL:
                setVisibility(VISIBLE);
                // The track drawable for colour temperature is used only in this state; every
                // disabled state reuses the same drawables as the brightness bar.
                setProgressDrawable(ContextCompat.getDrawable(App.getInstance(), R.drawable.layer_seek_cct));
                setThumb(ContextCompat.getDrawable(App.getInstance(),R.mipmap.pro_btn));
                setEnabled(true);
                break;
            // GONE only hides the bar, so drawables and the enabled flag from the previous state
            // remain.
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

    public CCTSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CCTSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
