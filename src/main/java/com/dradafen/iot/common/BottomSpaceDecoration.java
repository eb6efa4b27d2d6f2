/*
 * Adds one fixed bottom offset, in the units passed in, under every RecyclerView item, so
 * consecutive items are separated by that gap; the other three sides are left untouched.
 */
package com.dradafen.iot.common;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BottomSpaceDecoration extends RecyclerView.ItemDecoration {
    private int bottomSpace;
    public BottomSpaceDecoration(int bottomSpace) {
        this.bottomSpace = bottomSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = bottomSpace;
    }
}
