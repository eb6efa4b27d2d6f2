/*
 * Gives every RecyclerView item the same bottom offset, in pixels as Rect offsets are, including
 * the last item; left, right and top are left untouched.
 */
package com.dradafen.iot.common;

import android.graphics.Rect;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

public class LinearBottomItemDecoration extends RecyclerView.ItemDecoration {

    private int bottomSpace;

    public LinearBottomItemDecoration(int bottomSpace) {
        this.bottomSpace = bottomSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = bottomSpace;
    }

}
