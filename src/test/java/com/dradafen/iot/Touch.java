package com.dradafen.iot;

import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.shadows.ShadowLooper;

/** A finger on the screen: taps a view by a touch at its centre, as a person does, not by performClick. */
public final class Touch {

    private Touch() {
    }

    /** Scrolls the view into sight as a person would (when a scrolling parent holds it), then touches its centre. */
    public static void tap(View view) {
        ShadowLooper.idleMainLooper();
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        ShadowLooper.idleMainLooper();
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        int screenWidth = view.getResources().getDisplayMetrics().widthPixels;
        int screenHeight = view.getResources().getDisplayMetrics().heightPixels;
        assertTrue(view + " is out of a finger's reach at " + x + "," + y + " (" + view.getWidth() + "x" + view.getHeight() + ")",
                view.isShown() && view.getWidth() > 0 && view.getHeight() > 0
                        && x >= 0 && y >= 0 && x < screenWidth && y < screenHeight);
        View root = view.getRootView();
        int[] rootAt = new int[2];
        root.getLocationOnScreen(rootAt);
        long down = SystemClock.uptimeMillis();
        MotionEvent press = MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x - rootAt[0], y - rootAt[1], 0);
        MotionEvent lift = MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x - rootAt[0], y - rootAt[1], 0);
        root.dispatchTouchEvent(press);
        root.dispatchTouchEvent(lift);
        press.recycle();
        lift.recycle();
        ShadowLooper.idleMainLooper();
    }
}
