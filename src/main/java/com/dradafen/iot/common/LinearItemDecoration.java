/*
 * Applies one fixed set of left, right, top and bottom offsets to every RecyclerView item
 * regardless of position, so two neighbouring items end up separated by the sum of their facing
 * sides.
 */
package com.dradafen.iot.common;

import android.graphics.Rect;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

public class LinearItemDecoration extends RecyclerView.ItemDecoration {

    private int left;
    private int right;

    private int top;
    private int bottom;

    public LinearItemDecoration(int space) {
        // This is the uniform form: with space 8 every side is 8, so two stacked items sit 16
        // apart.
        bottom = top = left = right = space;
    }

    public LinearItemDecoration(int left, int right, int top, int bottom) {
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = left;
        outRect.right = right;
        outRect.bottom = bottom;
        outRect.top = top;
    }

}
