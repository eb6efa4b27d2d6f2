/*
 * Reports changes in the size of an activity's visible window area, such as when the soft keyboard
 * shrinks it, by measuring again on every global layout pass.
 */
package com.dradafen.iot.view.device.camera;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class WindowResizeWatcher {

    private View contentView;
    private Point lastSize = null;
    private SizeChangeListener listener = null;

    /**
     * The activity's content view must already be set, because the watcher observes the first
     * child of the content frame.
     */
    public WindowResizeWatcher(Activity act, SizeChangeListener l) {
        listener = l;
        FrameLayout content = (FrameLayout) act.findViewById(android.R.id.content);
        contentView = content.getChildAt(0);
        ViewTreeObserver vto = contentView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                checkSize();
            }
        });
    }


    private void checkSize() {
        Point currentSize = new Point();
        Rect sizeDisplayRegion = new Rect();
        contentView.getWindowVisibleDisplayFrame(sizeDisplayRegion);
        currentSize.x = sizeDisplayRegion.width();
        currentSize.y = sizeDisplayRegion.height();
        // The first layout only records a baseline. Example: a change from 1080x1920 to 1080x1100
        // calls onSizeChanged(1080, 1100, 1080, 1920), and lastSize is replaced only when a size
        // differs.
        if (lastSize == null) {
            lastSize = currentSize;
            return;
        }
        if (currentSize.x != lastSize.x || currentSize.y != lastSize.y) {
            if (listener != null)
                listener.onSizeChanged(currentSize.x, currentSize.y, lastSize.x, lastSize.y);
            lastSize = currentSize;
        }
    }

    public interface SizeChangeListener {
        public void onSizeChanged(int nw, int nh, int ow, int oh);
    }


}
