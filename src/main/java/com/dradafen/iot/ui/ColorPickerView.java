/*
 * Color wheel built on an ImageView, whose own bitmap drawable is the wheel; a marker bitmap is
 * drawn over it at the touch point. Dragging moves the marker, clamped to a circle around the
 * view's center, and the color under the marker is read from the wheel bitmap by pixel position.
 * The wheel bitmap and radius are set once in init; the center is refreshed each time the view is
 * drawn.
 */
package com.dradafen.iot.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.meshsmart.iot.R;

public class ColorPickerView extends ImageView {

    /**
     * Half the marker's width, used to center the marker on the touch point.
     */
    float touchHalfSize;
    /**
     * Half the view's width, used for both center coordinates; it stays 0 until the first draw.
     */
    float centerOffset;
    boolean dirty;
    /**
     * Half the wheel bitmap's height; the marker cannot move farther than this from the center.
     */
    float radius;
    Bitmap colorBitmap;
    Paint paint;
    PointF touchPoint;
    private Bitmap touchBitmap;
    Context context;

    public interface OnColorChangedListener {

    }

    public ColorPickerView(Context context) {
        this(context, null);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init();
    }

    public ColorPickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    /**
     * The view must already hold a BitmapDrawable, for example from an XML src, or the cast fails.
     * Integer division truncates: a 41-pixel marker gives a half size of 20. The marker starts at
     * (radius, radius).
     */
    private void init() {
        touchBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_touch);
        touchHalfSize = touchBitmap.getWidth() / 2;
        paint = new Paint();
        touchPoint = new PointF();
        colorBitmap = ((BitmapDrawable) getDrawable()).getBitmap();
        radius = colorBitmap.getHeight() / 2;
        this.touchPoint.x = this.touchPoint.y = this.radius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.centerOffset = (getWidth() / 2);
        // Drawn after the superclass draws the wheel, so the marker is on top, shifted by half its
        // size so that its middle sits on the touch point.
        canvas.drawBitmap(this.touchBitmap, this.touchPoint.x - this.touchHalfSize, this.touchPoint.y - this.touchHalfSize, this.paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        // Every event returns true, so the view receives the rest of the gesture even though
        // ACTION_DOWN has no case of its own.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                getPixelColor(touchPoint.x, touchPoint.y);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = x - this.centerOffset;
                float dy = y - this.centerOffset;
                float distance = (float) Math.sqrt(dx * dx + dy * dy);
                // keep the touch point inside the color wheel
                if (distance > this.radius) {
                    // Example: with center 100, radius 80 and a touch at (200, 100), distance is
                    // 100, so x becomes 80 * 100 / 100 + 100 = 180 and y stays 100.
                    float clampedX = this.radius * (x - this.centerOffset) / distance + this.centerOffset;
                    y = this.radius * (y - this.centerOffset) / distance + this.centerOffset;
                    x = clampedX;
                }
                this.touchPoint.x = x;
                this.touchPoint.y = y;
                this.dirty = true;
                // View coordinates are used directly as bitmap pixel coordinates, with no scaling.
                int color = getPixelColor(touchPoint.x, touchPoint.y);
                int red = Color.red(color);
                int green = Color.green(color);
                int blue = Color.blue(color);

                if (this.dirty) {
                    this.dirty = (!this.dirty);
                    // Requests a redraw so onDraw moves the marker to the new point.
                    invalidate();
                }
                break;
        }
        return true;
    }

    /**
     * Truncates to whole pixels and clamps into the bitmap, so points outside it read the nearest
     * edge pixel. For example, on a bitmap 300 wide, x = -5 reads column 0 and x = 310.7 reads
     * column 299. The result is an ARGB int.
     */
    public int getPixelColor(float x, float y) {
        int x_int = (int) x;
        int y_int = (int) y;
        Bitmap bmp = this.colorBitmap;
        x_int = x_int < 0 ? 0 : x_int;
        y_int = y_int < 0 ? 0 : y_int;
        x_int = x_int >= bmp.getWidth() ? bmp.getWidth() - 1 : x_int;
        y_int = y_int >= bmp.getHeight() ? bmp.getHeight() - 1 : y_int;
        return colorBitmap.getPixel(x_int, y_int);
    }

    public void setOnColorChangedListenner(OnColorChangedListener listener) {
    }
}
