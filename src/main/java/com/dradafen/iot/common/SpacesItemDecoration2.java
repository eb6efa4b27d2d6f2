/*
 * Lays out grid spacing by splitting the gap between columns, and mirrors left and right when
 * DeviceHelper reports a right-to-left layout. Each item's column is its adapter position modulo
 * spanCount, and setSpanCount can change that value between layout passes. When isVertical is
 * true, the outer edges and the first row's top get the full spacing. Otherwise the outer edges
 * get none, the first row's top is doubled and the last row's bottom is doubled.
 */
package com.dradafen.iot.common;

import android.graphics.Rect;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.dradafen.iot.helper.DeviceHelper;

public class SpacesItemDecoration2 extends RecyclerView.ItemDecoration {
    //需要分几列
    private int spanCount;
    private int spacing;
    private boolean isVertical;
    private boolean enlargeBottom;

    /**
     * spanCount is read afresh on every getItemOffsets call, so a new value applies from the next
     * offset pass.
     */
    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    public SpacesItemDecoration2(int spanCount, int spacing, boolean isVertical) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.isVertical = isVertical;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int itemPosition = parent.getChildAdapterPosition(view);
        int column = itemPosition % spanCount;
        if (isVertical) {
            //第一行的时候添加 top间距,其他行没有间距
            if (itemPosition < spanCount) {
                outRect.top = spacing;
            }
            //设置底部间距
            outRect.bottom = enlargeBottom ? (int) (spacing * 1.5) : spacing;
        } else {
            //第一行 top间距加倍
            if (itemPosition < spanCount) {
                outRect.top = spacing * 2;
            } else {
                outRect.top = spacing;
            }

            //最后一行 底部间距加倍
            int totalItem = parent.getAdapter().getItemCount();
            // The row count is total / spanCount rounded up: 7 items in 3 columns give 2 full rows
            // plus 1 for the remainder, so 3 rows.
            int r = totalItem % spanCount;
            int row = totalItem / spanCount;
            if (r != 0) {
                row += 1;
            }
            // Position 6 falls in row 6/3+1 = 3, the last row, so it gets the doubled bottom;
            // getAdapter() is dereferenced here, so an adapter must be attached.
            if (itemPosition/spanCount+1 == row){
                outRect.bottom = spacing * 2;
            }
        }

        // RTL swaps the formulas: with spacing 30 and 3 columns in vertical mode, column 0 gets
        // right 30 and left 10, so the first column keeps the full gap at the starting edge.
        if (DeviceHelper.isRtlLayout()) {
            //RTL布局时左右间距互换
            if (isVertical) {
                //右边的间距
                outRect.right = spacing - spacing * column / spanCount;
                //左边的间距
                outRect.left = spacing * (column + 1) / spanCount;
            } else {
                //右边的间距
                outRect.right = spacing * column / spanCount;
                //左边的间距
                outRect.left = spacing - spacing * (column + 1) / spanCount;
            }
        } else {
            if (isVertical) {
                //设置左边的间距
                outRect.left = spacing - spacing * column / spanCount;
                //设置右边的间距
                outRect.right = spacing * (column + 1) / spanCount;
            } else {
                //左边的间距
                outRect.left = spacing * column / spanCount;
                //右边的间距
                outRect.right = spacing - spacing * (column + 1) / spanCount;
            }
        }
    }
}
