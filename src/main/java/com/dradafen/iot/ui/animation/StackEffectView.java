/*
 * Animates circles sliding in from the left and stacking up in a row of 17 slots that fill from
 * right to left. Each running draw takes its target from the first filled slot and moves a single
 * circle 60 px toward it. Once the circle passes the target, the draw fills the next empty slot to
 * the left of those already filled, redraws every filled slot and posts another draw 50 ms later.
 * When the leftmost slot is filled, the next draw clears all slots and the cycle restarts. start
 * and stop flip the shared running flag and drop any pending redraw; while stopped, only one
 * circle is drawn, in the first slot and in the default colour.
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

/**
 * 堆叠动画效果 View
 */
public class StackEffectView extends View implements EffectAnimator {

    private Paint paint;
    Handler handler;

    int contentWidth;//width content
    int contentHeight;//height content
    int radius = 20;//圆半径
    int spacing = 20;// gap between circles
    int targetX;
    int currentX;

    /**
     * One entry per slot; 1 means a circle rests there, drawn at x = (2 × radius + spacing) ×
     * (index + 1).
     */
    int[] reachedFlags = new int[17];

    private AtomicBoolean running = new AtomicBoolean(false);
    private int defaultColor = 255;

    public StackEffectView(Context context) {
        super(context);
        init();
    }

    public StackEffectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StackEffectView(Context context, AttributeSet attrs, int defStyleAttr) {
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

    /**
     * 返回第一个到达呼吸点的索引
     */
    private int getTheFirstReachedIndex() {
        for (int i = 0; i < reachedFlags.length; i++) {
            if (reachedFlags[i] == 1) {
                return i;
            }
        }
        // 17 is a sentinel for no slot filled yet, which draw turns into a target at the right
        // edge of the content.
        return 17;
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
        if (running.get()) {
            int theFirstReachedIndex = getTheFirstReachedIndex();
            // Example: with no slot filled the circle runs to contentWidth; on passing it,
            // reachedFlags[16] is set, so the next target is pitch × 16, where slot 15 is drawn.
            if (theFirstReachedIndex == 17) {
                targetX = contentWidth;// set target x = width
            } else if (theFirstReachedIndex == 0) {
                for (int i = 0; i < reachedFlags.length; i++) {
                    reachedFlags[i] = 0;
                }
                invalidate();
                return;
            } else {
                targetX = (radius * 2 + spacing) * theFirstReachedIndex;
            }
            // At 60 px per frame and one frame per 50 ms the circle moves about 1200 px/s; the
            // frame where it overshoots draws no moving circle, resets it to x = 0 and fills the
            // slot.
            if (currentX <= targetX) {
                canvas.drawCircle(currentX, contentHeight / 2, radius, paint);
                currentX += 60;
            } else {
                currentX = 0;
                reachedFlags[theFirstReachedIndex - 1] = 1;
            }

            for (int i = 0; i < reachedFlags.length; i++) {
                if (reachedFlags[i] == 1) {
                    canvas.drawCircle((radius * 2 + spacing) * (i + 1), contentHeight / 2, radius, paint);
                }
            }
            // Clearing before posting leaves a single pending redraw even when draw also runs for
            // other reasons.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    invalidate();
                }
            }, 50);
        } else {

            // This overwrites the shared paint colour, so after a later start the circles keep the
            // default colour until setColor is called again.
            paint.setColor(defaultColor);
            for (int i = 0; i < reachedFlags.length; i++) {
                reachedFlags[i] = 0;
            }
            canvas.drawCircle(radius * 2 + spacing, contentHeight / 2, radius, paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Subtracting one diameter keeps the moving circle's end point inside the measured width;
        // targetX is reset to match.
        contentWidth = getMeasuredWidth() - (radius * 2);
        contentHeight = getMeasuredHeight();
        targetX = contentWidth;
        Log.d("WaveEffectView", "onMeasure() called with: width = [" + contentWidth + "], height = [" + contentHeight + "]");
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
        // Affects later draws only; contentWidth keeps the radius from the last measure, and
        // nothing is redrawn here.
        this.radius = radius;
    }
}
