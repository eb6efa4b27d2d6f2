/*
 * Spaces items in a grid of spanCount columns by splitting the spacing between neighbouring
 * columns, with each item's column taken from its adapter position. When isVertical is true, the
 * outer left and right edges and the first row's top get the full spacing. Otherwise the outer
 * edges get none, and only rows after the first get a top gap.
 */
package com.dradafen.iot.common;

import android.graphics.Rect;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    //需要分几列
    private int spanCount;
    private int spacing;
    private boolean isVertical;
    private boolean enlargeBottom;

    public SpacesItemDecoration(int spanCount, int spacing, boolean isVertical) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.isVertical = isVertical;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int itemPosition = parent.getChildAdapterPosition(view);
        // spanCount must be non-zero; positions fill row by row, so position 4 with 3 columns
        // lands in column 1.
        int column = itemPosition % spanCount;
        // With spacing 30 and 3 columns, columns 0, 1 and 2 get left/right of 30/10, 20/20 and
        // 10/30, so each inner gap sums to 30 and both outer edges get 30.
        if (isVertical) {
            //设置左边的间距
            outRect.left = spacing - column * spacing / spanCount;
            //设置右边的间距
            outRect.right = (column + 1) * spacing / spanCount;
            //第一行的时候添加 top间距,其他行没有间距
            if (itemPosition < spanCount) {
                outRect.top = spacing;
            }
            //设置底部间距
            outRect.bottom = enlargeBottom ? (int) (spacing * 1.5) : spacing;
        } else {
            // With the same numbers, the columns get 0/20, 10/10 and 20/0, so inner gaps stay 30
            // while the outer edges get 0.
            outRect.left = spacing * column / spanCount;
            outRect.right = spacing - spacing * (column + 1) / spanCount;
            //第一行以外添加 top间距
            if (itemPosition >= spanCount) {
                outRect.top = spacing;
            }
        }
    }
}
