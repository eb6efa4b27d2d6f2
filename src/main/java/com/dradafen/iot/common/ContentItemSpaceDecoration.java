/*
 * Adds a fixed bottom offset only under RecyclerView items whose layout contains a view with the
 * id item_content; items without that view get no extra space from this decoration.
 */
package com.dradafen.iot.common;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.meshsmart.iot.R;

public class ContentItemSpaceDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public ContentItemSpaceDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        View contentView = view.findViewById(R.id.item_content);
        // The id lookup searches the item's view subtree on every offset pass; when the id is
        // absent the method returns before writing to outRect.
        if (contentView == null) return;
        outRect.bottom = space;
    }
}
