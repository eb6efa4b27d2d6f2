package com.dradafen.iot;

import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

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

    /** A finger held on a row of the list for the given time. */
    public static void press(RecyclerView list, int position, long millis) {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + millis, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    /** Puts a finger on the bar's centre and draws it to the bar's right end, as a person slides a bar all the way. */
    public static void slideToEnd(View bar) {
        ShadowLooper.idleMainLooper();
        bar.requestRectangleOnScreen(new Rect(0, 0, bar.getWidth(), bar.getHeight()), true);
        ShadowLooper.idleMainLooper();
        int[] at = new int[2];
        bar.getLocationOnScreen(at);
        assertTrue(bar + " is out of a finger's reach", bar.isShown() && bar.getWidth() > 0 && bar.getHeight() > 0
                && at[1] >= 0 && at[1] + bar.getHeight() / 2f < bar.getResources().getDisplayMetrics().heightPixels);
        View root = bar.getRootView();
        int[] rootAt = new int[2];
        root.getLocationOnScreen(rootAt);
        float y = at[1] + bar.getHeight() / 2f - rootAt[1];
        float[] xs = {bar.getWidth() / 2f, bar.getWidth() * 3 / 4f, bar.getWidth() - 1};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i < actions.length; i++) {
            MotionEvent event = MotionEvent.obtain(down, down + 50 * i, actions[i], at[0] + xs[i] - rootAt[0], y, 0);
            root.dispatchTouchEvent(event);
            event.recycle();
        }
        ShadowLooper.idleMainLooper();
    }

    /** Puts a finger on the bar's thumb at its minimum and draws it a quarter of the bar to the right. */
    public static void dragFromMinimum(SeekBar bar) {
        bar.setProgress(bar.getMin());
        bar.requestRectangleOnScreen(new Rect(0, 0, bar.getWidth(), bar.getHeight()), true);
        ShadowLooper.idleMainLooper();
        int[] at = new int[2];
        bar.getLocationInWindow(at);
        float x = at[0] + bar.getPaddingLeft();
        float y = at[1] + bar.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            MotionEvent event = MotionEvent.obtain(down, down + 50 * i, actions[i], x + bar.getWidth() / 8f * Math.min(i, 2), y, 0);
            bar.getRootView().dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /** A finger put on the view and drawn 100 dp down, as a person pulls a page to refresh it. */
    public static void pullDown(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        float step = 50 * view.getResources().getDisplayMetrics().density;
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i < actions.length; i++) {
            MotionEvent event = MotionEvent.obtain(down, down + 50 * i, actions[i], x, y + step * Math.min(i, 2), 0);
            view.getRootView().dispatchTouchEvent(event);
            event.recycle();
        }
        ShadowLooper.idleMainLooper();
    }
}
