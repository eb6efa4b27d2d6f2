/*
 * Sets per-item offsets for a grid with spanCount columns so that a fixed spacing appears between
 * columns. Normal mode keeps the outer edges flush and puts spacing above every row except the
 * first. Reverse mode also pads both outer edges, puts spacing above the first row and below every
 * item.
 */
package com.dradafen.iot.common;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

//网格布局（嵌入式）
public class GridInsetDecoration extends RecyclerView.ItemDecoration {
    private int spanCount; //列数
    private int spacing;  //间隔
    private boolean reverse;

    private boolean extraBottom;//底部间距放大1.5倍

        public GridInsetDecoration(int spanCount, int spacing, boolean reverse) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.reverse = reverse;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int itemPosition = parent.getChildAdapterPosition(view);
            // The column comes from the adapter position, so every item is assumed to span one
            // column; spanCount must be above zero.
            int column = itemPosition % spanCount; //计算start的结果
            if (reverse) {
                outRect.left = spacing - column * spacing / spanCount;
                outRect.right = (column + 1) * spacing / spanCount; //计算end的结果
                if (itemPosition < spanCount) {
                    outRect.top = spacing;
                }
                outRect.bottom = extraBottom ? (int) (spacing * 1.5) : spacing;
            } else {
                // For spanCount 3 and spacing 30, the three columns get left/right offsets of
                // 0/20, 10/10 and 20/0, so each inner gap adds up to 30.
                outRect.left = column * spacing / spanCount;
                outRect.right = spacing - (column + 1) * spacing / spanCount; //计算end的结果
                if (itemPosition >= spanCount) {
                    outRect.top = spacing;
                }
            }
        }

    }
