package com.dradafen.iot.ui;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image that spins round its centre, faster with a higher speed; speed 0 stops it where it is.
 */
public class MusicButton extends AppCompatImageView {
    /**
     * Time of one turn at speed 1. Speed n takes this divided by n.
     */
    private static final long TURN_DURATION_MS = 3000;
    private ObjectAnimator rotation;
    private int speed;

    public MusicButton(Context context) {
        super(context);
    }

    public MusicButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MusicButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Spins at the given speed (fan gear). 0 or less stops the spinning.
     */
    public void setSpinSpeed(int speed) {
        if (speed == this.speed && (speed <= 0 || (rotation != null && rotation.isRunning()))) {
            return;
        }
        this.speed = speed;
        if (rotation != null) {
            rotation.cancel();
            rotation = null;
        }
        if (speed <= 0) {
            return;
        }
        float from = getRotation() % 360f;
        rotation = ObjectAnimator.ofFloat(this, "rotation", from, from + 360f);
        rotation.setDuration(TURN_DURATION_MS / speed);
        rotation.setInterpolator(new LinearInterpolator());
        rotation.setRepeatCount(ValueAnimator.INFINITE);
        rotation.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (rotation != null) {
            rotation.cancel();
            rotation = null;
        }
        speed = 0;
        super.onDetachedFromWindow();
    }
}
