/*
 * Animates a row of 17 circles whose opacities form a V-shaped pattern that rotates one position
 * to the right every 100 ms, giving a travelling wave. While running, each draw paints with the
 * active colour and posts a task that rotates the alpha table and redraws. start and stop flip the
 * shared running flag and drop that task. While stopped, each draw uses the default colour and
 * still rotates the table once, so the pattern steps only when something else redraws the view.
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
 * <p>
 * 波纹效果 View
 */

public class WaveEffectView extends View implements EffectAnimator {

    private Paint paint;
    Handler handler;

    int contentWidth;//width content
    int contentHeight;//height content

    int radius = 20;//圆半径
    int spacing = 20;// gap between circles
    /**
     * Opacity level per circle, multiplied by 27 when drawn, so 9 gives alpha 243 and 1 gives 27;
     * the dimmest circle starts in the middle slot.
     */
    int[] alphas = {9, 8, 7, 6, 5, 4, 3, 2, 1, 2, 3, 4, 5, 6, 7, 8, 9};
    private AtomicBoolean running = new AtomicBoolean(false);
    private int defaultColor = 255;
    private int activeColor = Color.RED;

    public WaveEffectView(Context context) {
        super(context);
        init();
    }

    public WaveEffectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WaveEffectView(Context context, AttributeSet attrs, int defStyleAttr) {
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
     * <p>
     * shift alpha values
     */
    private void shiftAlphas() {
        int[] shiftedAlphas = new int[17];
        for (int i = 1; i < shiftedAlphas.length; i++) {
            shiftedAlphas[i] = alphas[i - 1];
        }
        // Rotates right by one: the last level wraps to index 0, so after 17 shifts the table is
        // back where it started.
        shiftedAlphas[0] = alphas[16];
        alphas = shiftedAlphas;
    }

    @Override
    public synchronized void start() {
        handler.removeCallbacksAndMessages(null);
        running.set(true);
        invalidate();
    }

    @Override
    public synchronized void stop() {
        running.set(false);
        handler.removeCallbacksAndMessages(null);
        invalidate();
    }

    @Override
    public void draw(final Canvas canvas) {
        super.draw(canvas);
        if (running.get()) {
            // Reapplying activeColor undoes the default colour set while stopped; setColor also
            // resets the alpha, so setAlpha must follow it for each circle.
            paint.setColor(activeColor);
            for (int i = 1; i <= 17; i++) {
                paint.setAlpha(alphas[i - 1] * 27);
                canvas.drawCircle((radius * 2 + spacing) * i, contentHeight / 2, radius, paint);
            }
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    shiftAlphas();
                    invalidate();
                }
            }, 100);
        } else {
            paint.setColor(defaultColor);
            shiftAlphas();
            for (int i = 1; i <= 17; i++) {
                paint.setAlpha(alphas[i - 1] * 27);
                canvas.drawCircle((radius * 2 + spacing) * i, contentHeight / 2, radius, paint);
            }
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        contentWidth = getMeasuredWidth();
        contentHeight = getMeasuredHeight();
        Log.d("WaveEffectView", "onMeasure() called with: width = [" + contentWidth + "], height = [" + contentHeight + "]");
    }

    @Override
    public void setColor(int color) {
        this.activeColor = color;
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
