/*
 * A Gallery whose flings are ignored and whose drags wrap around the ends. Dragging past the last
 * page jumps to the first, and dragging before the first jumps to the last. Other drags scroll
 * twice as far as the finger moves.
 */
package com.videogo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Gallery;

public class PagesGallery extends Gallery {
    private static final String TAG = "PagesGallery";
    /**
     * Set after a wrap-around jump so that the very next scroll event is dropped instead of moving
     * the new page.
     */
    private boolean setSelection = false;

    public PagesGallery(Context context) {
        super(context);
    }

    public PagesGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public PagesGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

        if (setSelection) {
            setSelection = false;
            return false;
        }

        // Positive distanceX means the finger moved left, so more than 50px past the last page
        // wraps to page 0. A single-page gallery never wraps.
        if (distanceX > 50 && getSelectedItemPosition() == getCount() - 1 && getCount() > 1) {
            setSelection(0);
            setSelection = true;
        } else if (distanceX < -50 && getSelectedItemPosition() == 0 && getCount() > 1) {
            setSelection(getCount() - 1);
            setSelection = true;
        } else {
            // Doubling distanceX moves the pages twice the finger's travel.
            super.onScroll(e1, e2, distanceX * 2, distanceY);
        }

        return false;
    }
}
