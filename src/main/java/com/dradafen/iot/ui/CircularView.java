/*
 * Draws a filled circle in a color taken from a styled attribute, white by default, and measures
 * itself as a square whose side is the smaller of the two sizes it is offered.
 */
package com.dradafen.iot.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircularView extends View {
    private Paint paint;
    private RectF bounds;
    private int color;
    private int measuredWidth;
    private int measuredHeight;

    public CircularView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.getTheme().obtainStyledAttributes(
                attrs,
                com.dradafen.iot.R.styleable.CircularView,
                0, 0);

        // Reads the styleable's first attribute as a plain int color.
        color = typedArray.getInt(0, Color.WHITE);
        typedArray.recycle();

        bounds = new RectF();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
    }

    /**
     * Changes only the paint, so the color field keeps its attribute value. postInvalidate can be
     * called off the UI thread.
     */
    public void setPaintColor(int color) {
        paint.setColor(color);
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The oval fills bounds, which onMeasure makes square, so the shape is a circle.
        canvas.drawOval(bounds, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measuredHeight = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        measuredWidth = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // For example, an offer of 200 by 120 pixels yields a 120 by 120 view and a circle 120
        // pixels across.
        int minSize = Math.min(measuredWidth, measuredHeight);

        setMeasuredDimension(minSize, minSize);

        // left and top stay 0, so the circle starts at the view's top-left corner and ignores
        // padding.
        bounds.right = minSize;
        bounds.bottom = minSize;
    }
}
