/*
 * Reads colors from a bitmap under the finger on a color image and passes them to a listener. It
 * follows the same steps as ColorSelectView, using its own layout, but keeps no stored color. The
 * image's touch listener moves a marker to the finger and reports the pixel under it, at most once
 * per 400 ms while the finger is down. The shared colorTouched and isMoving flags let the release
 * skip its report after a plain tap. updateColor only repaints the circle.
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

public class ColorSelectView2 extends RelativeLayout {

    ImageView colorImage;
    ImageView touchIndicator;
    CircularView circularView;

    /**
     * Decoded once in initView; touch positions are used as pixel coordinates without scaling.
     */
    Bitmap colorBitmap;
    OnColorSelectListener colorSelectListener;

    /**
     * Time of the last report in ms; at 0 the first press always passes the 400 ms check.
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
     * The listener's return value is ignored.
     */
    public interface OnColorSelectListener {
        boolean onColorSelected(int color);
    }

    public ColorSelectView2(Context context) {
        super(context);
        initView(context);
    }

    public ColorSelectView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ColorSelectView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Every constructor runs this; inflating with this view as root makes the child lookups below
     * succeed.
     */
    public void initView(Context context) {
        View view = View.inflate(context, R.layout.view_color_select2, this);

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
                        // True only if the press itself reported; a press inside the 400 ms window
                        // leaves it false, so the release will still report.
                        colorTouched = controlColor3(event, true);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        Log.d("ColorSelectView", "onTouch() called MotionEvent.ACTION_MOVE ");
                        // Set before reporting, so a release after any move is always reported.
                        isMoving = true;
                        moveIndicator(event);
                        controlColor3(event, true);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        Log.d("ColorSelectView", "onTouch() called MotionEvent.ACTION_UP ");
                        touchIndicator.setVisibility(GONE);
                        // False lifts the 400 ms check, so the release reports the last position
                        // except after a tap whose press already reported.
                        controlColor3(event, false);
                        // Reset after the release report because controlColor3 reads both flags.
                        isMoving = false;
                        colorTouched = false;
                        break;
                }
                // Consuming ACTION_DOWN keeps the gesture's later events coming to this listener.
                return true;
            }

            // The marker's left and top margins are set to the touch point.
            private void moveIndicator(MotionEvent event) {
                RelativeLayout.LayoutParams layoutParams = (LayoutParams) touchIndicator.getLayoutParams();
                layoutParams.leftMargin = (int) event.getX();
                layoutParams.topMargin = (int) event.getY();
                touchIndicator.setVisibility(VISIBLE);
                touchIndicator.setLayoutParams(layoutParams);
            }

            // Example: a press at 0 ms reports, a move at 300 ms is dropped, and a move at 420 ms
            // reports; a release reports regardless of time.
            private boolean controlColor3(MotionEvent event, boolean ignore) {
                if (System.currentTimeMillis() - lastControlTime < 400L && ignore) {

                    Log.d("ColorSelectView", "controlColor() called with: event = [" + event + "], ignore = [" + ignore + "] 距离上传控制小于400毫秒");
                    return false;
                }
                // Press reported and nothing moved: the same color would be sent twice.
                if ((MotionEvent.ACTION_UP == event.getAction() || MotionEvent.ACTION_CANCEL == event.getAction())
                        && colorTouched && !isMoving) {
                    return false;
                }
                // Only a sent report restarts the 400 ms window.
                lastControlTime = System.currentTimeMillis();

                int x = (int) event.getX();
                int y = (int) event.getY();
                // Clamp to the bitmap: with a height of 200, a y of 250 reads row 199 and a
                // negative y reads row 0.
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
                // A local value; nothing in this view keeps it.
                int currentColor = colorBitmap.getPixel(x, y);
                if (colorSelectListener != null) {
                    colorSelectListener.onColorSelected(currentColor);
                }

                // True lets the press handler mark the press as reported.
                return true;
            }
        });

    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    public void setOnColorSelectListener(OnColorSelectListener colorSelectListener) {
        this.colorSelectListener = colorSelectListener;
    }

    public void updateColor(int color) {
        circularView.setPaintColor(color);
    }

}
