package com.dradafen.iot.ui.animation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.lorretra.applib.utils.DensityUtils;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Breathe effect: the whole row fades in and out together, one breath every 20 frames.
 */
public class BreatheEffectView extends View implements EffectAnimator {

    private Paint paint;
    Handler handler;

    int contentWidth;//width content
    int contentHeight;//height content
    int radius = 20;//圆半径
    int spacing = 20;// gap between circles
    static final int CIRCLE_COUNT = 17;
    static final int BREATH_FRAMES = 20;
    /**
     * Frame counter; the brightness rises for the first half of each breath and falls after.
     */
    int step;

    private AtomicBoolean running = new AtomicBoolean(false);
    private int defaultColor = 255;

    public BreatheEffectView(Context context) {
        super(context);
        init();
    }

    public BreatheEffectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BreatheEffectView(Context context, AttributeSet attrs, int defStyleAttr) {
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
        step = 0;
        running.set(true);
        invalidate();
    }

    @Override
    public synchronized void stop() {
        handler.removeCallbacksAndMessages(null);
        running.set(false);
        invalidate();
    }

    /**
     * Centre x of circle i (0 to 16).
     */
    private int circleX(int i) {
        return (radius * 2 + spacing) * (i + 1);
    }

    @Override
    public void draw(final Canvas canvas) {
        super.draw(canvas);
        if (running.get()) {
            int phase = step % BREATH_FRAMES;
            int half = BREATH_FRAMES / 2;
            int level = phase <= half ? phase : BREATH_FRAMES - phase;
            // From 25 at the bottom of a breath to 255 at the top.
            paint.setAlpha(25 + 230 * level / half);
            for (int i = 0; i < CIRCLE_COUNT; i++) {
                canvas.drawCircle(circleX(i), contentHeight / 2, radius, paint);
            }
            // Each running frame schedules the next one. start() and stop() drop any queued frame
            // first.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    step++;
                    invalidate();
                }
            }, 80);
        } else {
            // The idle row is drawn in the default colour. The running colour comes back through
            // setColor().
            paint.setColor(defaultColor);
            paint.setAlpha(255);
            for (int i = 0; i < CIRCLE_COUNT; i++) {
                canvas.drawCircle(circleX(i), contentHeight / 2, radius, paint);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        contentWidth = getMeasuredWidth() - (radius * 2);
        contentHeight = getMeasuredHeight();
    }

    @Override
    public void setColor(int color) {
        paint.setColor(color);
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
