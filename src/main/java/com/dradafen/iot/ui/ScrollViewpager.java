/*
 * A ViewPager whose paging by swipe is off until setCanScroll(true). While canScroll is false, it
 * neither intercepts touches from its children nor consumes its own touches.
 */
package com.dradafen.iot.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class ScrollViewpager extends ViewPager {
    /**
     * Starts as false, so a newly created pager ignores swipes.
     */
    private boolean canScroll = false;

    public ScrollViewpager(Context context) {
        this(context, null);
    }

    public ScrollViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canScroll) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!canScroll) {
            return false;
        }
        // Any exception thrown by the pager's touch handling is printed, and the touch is reported
        // as unhandled rather than propagated.
        try {
            return super.onTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

}
