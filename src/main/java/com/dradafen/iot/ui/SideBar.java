/*
 * A vertical A-to-Z index strip. The view's height is split into one band per letter, and a touch
 * picks the band under the finger. The chosen letter goes to the listener, appears in the optional
 * tip TextView and is drawn highlighted. dispatchTouchEvent updates currentIndex and calls
 * invalidate, and onDraw reads currentIndex to colour and bold that one letter. Lifting or
 * cancelling the touch puts currentIndex back to -1.
 */
package com.dradafen.iot.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.meshsmart.iot.R;
import com.videogo.util.Utils;

/**
 * 字母索引条
 **/
public class SideBar extends View {
    // 触摸事件
    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    /**
     * This static array is shared by every instance; both the band count and the letter lookups
     * follow its length.
     */
    public static String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
            "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    /**
     * -1 means that no letter is highlighted.
     */
    private int currentIndex = -1;
    private Paint paint = new Paint();
    private TextView tipView;
    private float textSize;

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SideBar(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        // The letter size is 16 dp converted to pixels, fixed at construction.
        textSize = Utils.dip2px(context, 16);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();
        final int oldChoose = currentIndex;
        final OnTouchingLetterChangedListener listener = onTouchingLetterChangedListener;
        // Maps the touch height to a band. For example, y=130 on a view 260 px tall gives
        // (int)(130/260*26) = 13, which is N. Below the bottom the index reaches 26 or more and is
        // skipped by the range check. A touch just above the top, such as y=-5, truncates toward
        // zero to 0, which is A.
        final int c = (int) (y / getHeight() * LETTERS.length);
        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // ACTION_UP and ACTION_CANCEL clear the highlight and the tip.
                setBackgroundDrawable(new ColorDrawable(0x00000000));
                currentIndex = -1;
                invalidate();
                if (tipView != null) {
                    tipView.setVisibility(View.INVISIBLE);
                }
                break;
            default:
                // Moves within the same band report nothing, so the listener hears each letter
                // only once each time the finger enters it.
                if (oldChoose == c)
                    break;
                if (c < 0 || c >= LETTERS.length)
                    break;
                if (listener != null) {
                    listener.onTouchingLetterChanged(LETTERS[c]);
                }
                if (tipView != null) {
                    tipView.setText(LETTERS[c]);
                    tipView.setVisibility(View.VISIBLE);
                }
                currentIndex = c;
                invalidate();
                break;
        }
        // Returning true for every event keeps the whole gesture, including MOVE and UP, coming to
        // this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final int height = getHeight();
        final int width = getWidth();
        // Integer division: for example, 260/26 = 10 px per band, and any leftover pixels below
        // the last band are not used.
        int averageSingleHeight = height / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            // In the layout editor preview the grey is not set, so letters there use the Paint's
            // default colour.
            if (!isInEditMode()) {
                paint.setColor(Color.parseColor("#999999"));
            }
            paint.setAntiAlias(true);
            paint.setTextSize(textSize);
            if (i == currentIndex) {
                paint.setColor(getResources().getColor(R.color.auto_blue_text));
                paint.setFakeBoldText(true);
            }
            float xPos = width / 2 - paint.measureText(LETTERS[i]) / 2;
            // The baseline sits at the bottom of band i. With 10-px bands, A is drawn at y=10 and
            // B at y=20.
            float yPos = averageSingleHeight * i + averageSingleHeight;
            canvas.drawText(LETTERS[i], xPos, yPos, paint);
            // reset clears colour, bold and size after each letter, so the highlight cannot carry
            // over to the next letter; size and anti-aliasing are set again at the top of the
            // loop.
            paint.reset();
        }
    }

    /**
     * 向外公开的方法
     */
    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }

    /**
     * 触摸时显示当前字母的提示控件
     */
    public void setTextView(TextView tipView) {
        this.tipView = tipView;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
