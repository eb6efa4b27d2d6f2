package com.gcssloop.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Part of the stand-ins for the arc seek bars (ArcSeekBar, ArcColorSeekBar, ArcColorSeekBar1): an
 * arc of 270 degrees open at the bottom with a round thumb, progress min..max (the layout's
 * android:min and android:max, 0..100 when it gives none) from its start at the lower left,
 * clockwise. Dragging the thumb sets the progress and reports start, change and stop to the
 * subclass. A hue bar paints the arc with the colour wheel.
 */
abstract class ArcBar extends View {
    private static final float START_ANGLE = 135f;
    private static final float SWEEP_ANGLE = 270f;

    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private final boolean hueArc;
    private final int min;
    private final int max;
    private float progress;
    private boolean tracking;

    ArcBar(Context context, AttributeSet attrs, boolean hueArc) {
        super(context, attrs);
        this.hueArc = hueArc;
        TypedArray range = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.max, android.R.attr.min});
        max = range.getInt(0, 100);
        min = range.getInt(1, 0);
        range.recycle();
        float density = getResources().getDisplayMetrics().density;
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setStrokeWidth(12 * density);
        arcPaint.setColor(Color.LTGRAY);
        thumbPaint.setColor(Color.WHITE);
        thumbPaint.setShadowLayer(2 * density, 0, 0, Color.GRAY);
    }

    float progressValue() {
        return progress;
    }

    void setProgressValue(float value) {
        progress = Math.max(min, Math.min(max, value));
        invalidate();
    }

    abstract void onTrackingStarted();

    abstract void onProgressMoved(boolean fromUser);

    abstract void onTrackingStopped();

    /**
     * At wrap_content the bar is 240 dp wide and high (as high as it is wide when narrower), not
     * the whole screen; the arc fills the centred square.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int preferred = Math.round(240 * getResources().getDisplayMetrics().density);
        int width = resolveSize(preferred, widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(Math.min(width, preferred), heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        float inset = arcPaint.getStrokeWidth();
        float size = Math.min(w, h) - 2 * inset;
        float left = (w - size) / 2f;
        float top = (h - size) / 2f;
        arcRect.set(left, top, left + size, top + size);
        if (hueArc) {
            int[] colors = new int[7];
            for (int i = 0; i < colors.length; i++) {
                colors[i] = Color.HSVToColor(new float[]{i * 60f % 360f, 1f, 1f});
            }
            SweepGradient gradient = new SweepGradient(arcRect.centerX(), arcRect.centerY(), colors, null);
            android.graphics.Matrix matrix = new android.graphics.Matrix();
            matrix.setRotate(START_ANGLE, arcRect.centerX(), arcRect.centerY());
            gradient.setLocalMatrix(matrix);
            arcPaint.setShader(gradient);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawArc(arcRect, START_ANGLE, SWEEP_ANGLE, false, arcPaint);
        double angle = Math.toRadians(START_ANGLE + SWEEP_ANGLE * (progress - min) / (max - min));
        float r = arcRect.width() / 2f;
        float x = (float) (arcRect.centerX() + r * Math.cos(angle));
        float y = (float) (arcRect.centerY() + r * Math.sin(angle));
        canvas.drawCircle(x, y, arcPaint.getStrokeWidth(), thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                tracking = true;
                getParent().requestDisallowInterceptTouchEvent(true);
                onTrackingStarted();
                moveTo(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                if (tracking) moveTo(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (tracking) {
                    tracking = false;
                    onTrackingStopped();
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void moveTo(float x, float y) {
        double degrees = Math.toDegrees(Math.atan2(y - arcRect.centerY(), x - arcRect.centerX()));
        float fromStart = (float) ((degrees - START_ANGLE + 720) % 360);
        // The gap at the bottom snaps to the nearer end.
        if (fromStart > SWEEP_ANGLE) {
            fromStart = fromStart - SWEEP_ANGLE < (360 - SWEEP_ANGLE) / 2 ? SWEEP_ANGLE : 0;
        }
        float value = min + Math.round((max - min) * fromStart / SWEEP_ANGLE);
        if (value != progress) {
            setProgressValue(value);
            onProgressMoved(true);
        }
    }
}
