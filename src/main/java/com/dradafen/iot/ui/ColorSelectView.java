/*
 * Turns touches on a color image into colors read from a bitmap and hands them to a listener. The
 * touch listener on the image moves a marker to the finger, reads the pixel under it and reports
 * it. While the finger is down, reports are limited to one per 400 ms; release sends one more
 * report that ignores that limit. The colorTouched and isMoving flags, shared across one gesture,
 * let release skip its report when a plain tap already sent its color on press. The stored color
 * and the circle's paint change only through setCurrentColor or updateColor, never from touch.
 */
package com.dradafen.iot.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.meshsmart.iot.R;

public class ColorSelectView extends RelativeLayout {

    ImageView colorImage;
    ImageView touchIndicator;
    CircularView circularView;

    /**
     * Decoded once in initView; touch coordinates index it directly, with no scaling between the
     * image view and the bitmap.
     */
    Bitmap colorBitmap;
    //选择的颜色被记录
    int currentColor;
    OnColorSelectListener colorSelectListener;

    /**
     * Time in ms of the last report. It starts at 0, so the first press always passes the 400 ms
     * check.
     */
    long lastControlTime;
    /**
     * 颜色按压了
     */
    boolean colorTouched;
    /**
     * 颜色移动了
     */
    boolean isMoving;

    /**
     * Whatever the listener returns is ignored by this view.
     */
    public interface OnColorSelectListener {
        boolean onColorSelected(int color);
    }

    public ColorSelectView(Context context) {
        super(context);
        initView(context);
    }

    public ColorSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ColorSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Each constructor calls this; inflating into this view as root is what lets the lookups below
     * find the child views.
     */
    public void initView(Context context) {
        View view = View.inflate(context, R.layout.view_color_select, this);

        circularView = (CircularView) view.findViewById(R.id.cv_color);
        touchIndicator = (ImageView) view.findViewById(R.id.iv_touch);
        colorImage = (ImageView) view.findViewById(R.id.iv_color);

        colorBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.bg_color2);
        colorImage.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        Log.d("ColorSelectView", "onTouch() called MotionEvent.ACTION_DOWN ");
                        moveIndicator(event);
                        // colorTouched records whether the press itself sent a color; a press
                        // inside the 400 ms window leaves it false, so the release will still send
                        // one.
                        colorTouched = controlColor2(event, true);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        Log.d("ColorSelectView", "onTouch() called MotionEvent.ACTION_MOVE ");
                        // Set before reporting, so any release that follows a move is reported.
                        isMoving = true;
                        moveIndicator(event);
                        controlColor2(event, true);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        Log.d("ColorSelectView", "onTouch() called MotionEvent.ACTION_UP ");
                        touchIndicator.setVisibility(GONE);
                        // Passing false skips the 400 ms check, so the final finger position is
                        // reported unless the press already sent it and the finger never moved.
                        controlColor2(event, false);

                        // Both flags are reset only after the release report, because
                        // controlColor2 reads them to make that decision.
                        isMoving = false;
                        colorTouched = false;
                        break;
                }
                // Returning true for every action, ACTION_DOWN included, keeps the rest of the
                // gesture's events coming to this listener.
                return true;
            }

            // Puts the marker's top-left corner at the touch point by setting its left and top
            // margins.
            private void moveIndicator(MotionEvent event) {
                RelativeLayout.LayoutParams layoutParams = (LayoutParams) touchIndicator.getLayoutParams();
                layoutParams.leftMargin = (int) event.getX();
                layoutParams.topMargin = (int) event.getY();
                touchIndicator.setVisibility(VISIBLE);
                touchIndicator.setLayoutParams(layoutParams);
            }

            // Example: a press at 0 ms reports, a move at 150 ms is dropped, and a move at 450 ms
            // reports and restarts the window; a release reports whatever the time.
            private boolean controlColor2(MotionEvent event, boolean ignore) {
                if (System.currentTimeMillis() - lastControlTime < 400L && ignore) {

                    Log.d("ColorSelectView", "controlColor() called with: event = [" + event + "], ignore = [" + ignore + "] 距离上传控制小于400毫秒");
                    return false;
                }
                // A tap: the press reported and no move followed, so reporting the release would
                // send the same color again.
                if ((MotionEvent.ACTION_UP == event.getAction() || MotionEvent.ACTION_CANCEL == event.getAction())
                        && colorTouched && !isMoving) {
                    return false;
                }
                // Updated only when a report goes out, so dropped events do not extend the window.
                lastControlTime = System.currentTimeMillis();

                int x = (int) event.getX();
                int y = (int) event.getY();
                // Clamping keeps getPixel in range when the finger slides off the image: on a
                // bitmap 300 px wide, x of -4 becomes 0 and x of 320 becomes 299.
                if (event.getX() < 0) {
                    x = 0;
                } else if (event.getX() >= colorBitmap.getWidth()) {
                    x = colorBitmap.getWidth() - 1;
                }

                if (event.getY() < 0) {
                    y = 0;
                } else if (event.getY() >= colorBitmap.getHeight()) {
                    y = colorBitmap.getHeight() - 1;
                }
                int pixel = colorBitmap.getPixel(x, y);
                if (colorSelectListener != null) {
                    colorSelectListener.onColorSelected(pixel);
                }
                // A true result tells the press handler that a color was sent.
                return true;
            }
        });

    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    public int getCurrentColor() {
        return currentColor;
    }

    public void setCurrentColor(int color) {
        currentColor = color;
    }

    public void setOnColorSelectListener(OnColorSelectListener colorSelectListener) {
        this.colorSelectListener = colorSelectListener;
    }

    public void updateColor(int color) {
        circularView.setPaintColor(color);
        currentColor = color;
    }

}
