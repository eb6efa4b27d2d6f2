/*
 * Sets grid item offsets whose vertical spacing depends on the row. Normal mode doubles the top
 * gap of the first row and adds a double bottom gap under the last row, while reverse mode puts
 * spacing above the first row and below every item. Horizontal offsets spread the spacing across
 * columns and are mirrored when AppHelper.isRtl() returns true. setSpanCount changes the column
 * count used by later passes.
 */
package com.dradafen.iot.common;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dradafen.iot.helper.AppHelper;

//网格布局（偏移）
public class GridOffsetDecoration extends RecyclerView.ItemDecoration {
        private int spanCount; //列数
        private int spacing;  //间隔
        private boolean reverse;
        private boolean extraBottom;//底部间距放大1.5倍

        public GridOffsetDecoration(int spanCount, int spacing, boolean reverse) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.reverse = reverse;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int itemPosition = parent.getChildAdapterPosition(view);
            int column = itemPosition % spanCount; //计算start的结果
            if (reverse) {
                //reverse布局
                if (itemPosition < spanCount) {
                    outRect.top = spacing;
                }
                outRect.bottom = extraBottom ? (int) (spacing * 1.5) : spacing;
            } else {
                //普通布局
                if (itemPosition < spanCount) {
                    // The first row gets twice the spacing on top and later rows get single
                    // spacing, which matches the doubled bottom gap given to the last row.
                    outRect.top = spacing * 2;
                } else {
                    outRect.top = spacing;
                }
                //最后一行底部加一个底部距离
                RecyclerView.Adapter adapter = parent.getAdapter();
                int count = adapter.getItemCount();
                int remainder = count % spanCount;
                int v = count / spanCount;
                // v1 is the row count rounded up: 7 items in 3 columns give remainder 1, v 2 and
                // v1 3, so item 6 (row 6/3+1 = 3) gets a bottom of spacing*2 while items 0 to 5
                // get none. An adapter must be attached.
                int v1 = remainder == 0 ? v : v + 1;
                if (((itemPosition / spanCount) + 1) == v1) {
                    outRect.bottom = spacing * 2;
                }
            }
            if (AppHelper.isRtl()){
                if (reverse){
                    // In RTL the left and right values of the LTR case swap, so column 0 sits at
                    // the right edge with the same outer and inner gaps.
                    outRect.right = spacing - column * spacing / spanCount;
                    outRect.left = (column + 1) * spacing / spanCount;
                }else {
                    outRect.right = column * spacing / spanCount;
                    outRect.left = spacing - (column + 1) * spacing / spanCount;
                }
            }else {
                if (reverse) {
                    // Reverse mode pads the outer edges too: spanCount 2 and spacing 20 give
                    // column 0 a left of 20 and a right of 10, and column 1 a left of 10 and a
                    // right of 20, so the edge and middle gaps are all 20.
                    outRect.left = spacing - column * spacing / spanCount;
                    outRect.right = (column + 1) * spacing / spanCount;
                } else {
                    outRect.left = column * spacing / spanCount;
                    outRect.right = spacing - (column + 1) * spacing / spanCount;
                }
            }
        }

        /**
         * 切换列 spanCount
         * @param spanCount
         */
        public void setSpanCount(int spanCount) {
            // Only the stored count changes, and the next getItemOffsets call uses it; it must
            // stay above zero because the column and row arithmetic divides by it.
            this.spanCount = spanCount;
        }

}
