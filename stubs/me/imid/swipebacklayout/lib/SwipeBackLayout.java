/*
 * Unlike the library's SwipeBackLayout, this stub draws no edge shadow and no scrim over the
 * screen below, has no bottom edge and no swipe listeners, so only dragging from the left or right
 * edge and finishing the activity are imitated.
 */
package me.imid.swipebacklayout.lib;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * Stand-in for SwipeBackLayout: holds an activity's content, lets the user drag it away from the
 * tracked edges and finishes the activity when it is dragged far enough (a third of the width or
 * a fling); otherwise it slides back.
 */
public class SwipeBackLayout extends FrameLayout {
    public static final int EDGE_LEFT = ViewDragHelper.EDGE_LEFT;
    public static final int EDGE_RIGHT = ViewDragHelper.EDGE_RIGHT;

    /**
     * The library starts from a threshold of 0.3 of the width and lets setScrollThresHold change
     * it; here the fraction is fixed and cannot be set.
     */
    private static final float FINISH_FRACTION = 1f / 3f;

    private final ViewDragHelper dragHelper;
    private Activity activity;
    private View content;
    private int edgeFlags = EDGE_LEFT;
    private int edgeSize;
    private int trackingEdge;

    public SwipeBackLayout(Context context) {
        super(context);
        dragHelper = ViewDragHelper.create(this, new DragCallback());
        edgeSize = dragHelper.getEdgeSize();
        dragHelper.setEdgeTrackingEnabled(edgeFlags);
    }

    public void setEdgeTrackingEnabled(int edgeFlags) {
        this.edgeFlags = edgeFlags;
        dragHelper.setEdgeTrackingEnabled(edgeFlags);
    }

    /**
     * Width in pixels of the strip along the tracked edges where a drag may start.
     */
    public void setEdgeSize(int size) {
        edgeSize = size;
        dragHelper.setEdgeSize(size);
    }

    /**
     * Moves the activity's content into this layout, which takes its place in the window.
     */
    public void attachToActivity(Activity activity) {
        this.activity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View decorChild = decor.getChildAt(0);
        if (decorChild == null) return;
        // The window itself is transparent: the content carries the window background instead.
        TypedArray a = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
        int background = a.getResourceId(0, 0);
        a.recycle();
        if (background != 0) decorChild.setBackgroundResource(background);
        decor.removeView(decorChild);
        addView(decorChild);
        content = decorChild;
        decor.addView(this);
    }

    private boolean startsAtEdge(MotionEvent ev) {
        float x = ev.getX();
        return ((edgeFlags & EDGE_LEFT) != 0 && x <= edgeSize)
                || ((edgeFlags & EDGE_RIGHT) != 0 && x >= getWidth() - edgeSize);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (content == null) return false;
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && !startsAtEdge(ev)) {
            // A touch outside the edge drags nothing, whatever edge an earlier touch found.
            trackingEdge = 0;
            dragHelper.cancel();
            return false;
        }
        try {
            return dragHelper.shouldInterceptTouchEvent(ev);
        } catch (ArrayIndexOutOfBoundsException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (content == null) return super.onTouchEvent(event);
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child == content && trackingEdge != 0;
        }

        @Override
        public void onEdgeTouched(int edgeFlags, int pointerId) {
            trackingEdge = edgeFlags;
        }

        @Override
        public void onEdgeDragStarted(int edgeFlags, int pointerId) {
            trackingEdge = edgeFlags;
            dragHelper.captureChildView(content, pointerId);
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return getWidth();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            if ((trackingEdge & EDGE_LEFT) != 0) return Math.max(0, Math.min(left, getWidth()));
            if ((trackingEdge & EDGE_RIGHT) != 0) return Math.min(0, Math.max(left, -getWidth()));
            return 0;
        }

        @Override
        public void onViewReleased(View child, float xvel, float yvel) {
            int width = getWidth();
            int left = child.getLeft();
            int target = 0;
            if (left > 0 && (xvel > 0 || left > width * FINISH_FRACTION)) {
                target = width;
            } else if (left < 0 && (xvel < 0 || -left > width * FINISH_FRACTION)) {
                target = -width;
            }
            dragHelper.settleCapturedViewAt(target, 0);
            invalidate();
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            if (activity != null && Math.abs(left) >= getWidth() && !activity.isFinishing()) {
                activity.finish();
                activity.overridePendingTransition(0, 0);
            }
        }

        @Override
        public void onViewDragStateChanged(int state) {
            if (state == ViewDragHelper.STATE_IDLE) trackingEdge = 0;
        }
    }
}
