/*
 * A ViewPager whose height wraps its tallest attached child. The touch overrides log the result of
 * the normal handling and return it unchanged.
 */
package com.dradafen.iot.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.lorretra.applib.utils.LogUtils;

public class CustomViewPager extends ViewPager{

    public CustomViewPager(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The logged value is the boolean result, not the event, despite the "ev" label.
        boolean dispatchTouchEvent = super.dispatchTouchEvent(ev);
        LogUtils.debug("CustomViewPager","dispatchTouchEvent() called with: ev = [" + dispatchTouchEvent + "]");
        return dispatchTouchEvent;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean onInterceptTouchEvent = super.onInterceptTouchEvent(ev);
        LogUtils.debug("CustomViewPager","onInterceptTouchEvent() called with: ev = [" + onInterceptTouchEvent + "]");
        return onInterceptTouchEvent;
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no attached children the height stays 0.
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            // The height spec is left unspecified so each child reports its natural height.
            view.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int h = view.getMeasuredHeight();
            if(h>maxHeight){
                maxHeight = h;
            }
        }
        // Example: children measuring 200, 350 and 280 px give an exact height of 350 px. Only
        // pages currently attached count, so the height can change as pages are added or removed.
        int heightMeasureSpec1 = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean onTouchEvent = super.onTouchEvent(ev);
        LogUtils.debug("CustomViewPager","onTouchEvent() called with: ev = [" + onTouchEvent + "]");
        return onTouchEvent;
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
