/*
 * Draws a fixed row of 17 equally spaced circles centred vertically, with no motion. start and
 * stop only set the running flag, clear any queued handler messages and request a redraw; nothing
 * is ever posted to the handler in this view. While stopped, each draw switches the shared paint
 * to the default colour, and setColor switches it back and redraws.
 */
package com.dradafen.iot.ui.animation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.lorretra.applib.utils.DensityUtils;

import java.util.concurrent.atomic.AtomicBoolean;

public class StaticEffectView extends View implements EffectAnimator {


    private Paint paint;
    Handler handler;

    int contentWidth;//width content
    int contentHeight;//height content
    int radius = 20;//圆半径
    int spacing = 20;// gap between circles

    private AtomicBoolean running = new AtomicBoolean(false);
    private int defaultColor = 255;

    public StaticEffectView(Context context) {
        super(context);
        init();
    }

    public StaticEffectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StaticEffectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * init
     */
    private void init() {
        paint = new Paint();
        paint.setColor(Color.RED);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        handler = new Handler();
        spacing = DensityUtils.dpToPx(getContext(), 4.0F);
    }

    @Override
    public synchronized void start() {
        handler.removeCallbacksAndMessages(null);
        running.set(true);
        invalidate();
    }

    @Override
    public synchronized void stop() {
        handler.removeCallbacksAndMessages(null);
        running.set(false);
        invalidate();
    }

    @Override
    public void draw(final Canvas canvas) {
        super.draw(canvas);
        if (!running.get()) {
            // The paint keeps this colour after start, so a running view shows the default colour
            // until setColor is called.
            paint.setColor(defaultColor);
        }
        // Circle i sits at x = (2 × radius + spacing) × (i + 1); with radius 20 and spacing 12 px
        // the centres are 52, 104, …, 884, so all 17 need about 904 px of width.
        for (int i = 0; i < 17; i++) {
            canvas.drawCircle((radius * 2 + spacing) * (i + 1), contentHeight / 2, radius, paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        contentWidth = getMeasuredWidth() - (radius * 2);
        contentHeight = getMeasuredHeight();
        Log.d("WaveEffectView", "onMeasure() called with: width = [" + contentWidth + "], height = [" + contentHeight + "]");
    }

    @Override
    public void setColor(int color) {
        paint.setColor(color);
        // Unlike setRadius and setDefaultColor, this redraws at once.
        invalidate();
    }

    @Override
    public void setDefaultColor(int color) {
        this.defaultColor = color;
    }

    @Override
    public void setRadius(int radius) {
        this.radius = radius;
    }
}
