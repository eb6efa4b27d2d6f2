/*
 * Grid layout manager that catches an IndexOutOfBoundsException thrown during layout, logs it and
 * drops that pass instead of crashing. Predictive item animations are turned off.
 */
package com.dradafen.iot.view.adpter;

import android.content.Context;
import android.util.Log;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Grid layout that survives a layout pass racing a data change, as CustomLinearLayoutManager
 * does for lists.
 */
public class CustomGridLayoutManager extends GridLayoutManager {

    public CustomGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            // If this pass throws, the layout stays as it was and only the exception message is
            // logged, not the stack trace.
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.e("CustomGridLayoutManager", "onLayoutChildren() " + e.getMessage());
        }
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        // Returning false means RecyclerView runs no pre-layout pass for predictive animations.
        return false;
    }
}
