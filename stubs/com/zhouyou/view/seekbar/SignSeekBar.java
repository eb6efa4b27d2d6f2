package com.zhouyou.view.seekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * Stand-in for the SignSeekBar library's seek bar (library not served by any registry): a plain
 * seek bar (0..100) whose changes go to an OnProgressChangedListener. Every change is reported
 * through onProgressChanged; getProgressOnActionUp follows when the user lifts the finger, and
 * getProgressOnFinally closes each change, fromUser telling who made it.
 */
public class SignSeekBar extends SeekBar {

    private OnProgressChangedListener listener;

    public SignSeekBar(Context context) {
        this(context, null);
    }

    public SignSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (listener == null) return;
                listener.onProgressChanged(SignSeekBar.this, progress, progress, fromUser);
                if (!fromUser) {
                    listener.getProgressOnFinally(SignSeekBar.this, progress, progress, false);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (listener == null) return;
                int progress = getProgress();
                listener.getProgressOnActionUp(SignSeekBar.this, progress, progress);
                listener.getProgressOnFinally(SignSeekBar.this, progress, progress, true);
            }
        });
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.listener = listener;
    }

    public interface OnProgressChangedListener {

        void onProgressChanged(SignSeekBar signSeekBar, int progress, float progressFloat, boolean fromUser);

        void getProgressOnActionUp(SignSeekBar signSeekBar, int progress, float progressFloat);

        void getProgressOnFinally(SignSeekBar signSeekBar, int progress, float progressFloat, boolean fromUser);
    }
}
