/*
 * Each draw rebuilds a circle path centred in the view, clips the canvas to it, lets the image
 * view draw inside it, then restores the canvas.
 */
package com.dradafen.iot.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView clipped to a circle that fits inside its bounds, for avatars.
 */
public class RoundImageView extends AppCompatImageView {
    private final Path clipPath = new Path();

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // A zero-size view draws nothing at all.
        if (width == 0 || height == 0) {
            return;
        }
        // Without the reset, circles from earlier sizes would stay in the path.
        clipPath.reset();
        // Radius is half the shorter side, so a 200x100 view gets radius 50 centred at (100, 50).
        clipPath.addCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        // Removes the clip, so later drawing on this canvas is not clipped.
        canvas.restoreToCount(save);
    }
}
