/*
 * Adds a bottom offset only under RecyclerView items whose view contains a child with id
 * item_content; any other item view gets no offset from this decoration.
 */
package com.dradafen.iot.common;

import android.graphics.Rect;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.meshsmart.iot.R;

public class MessageBottomItemDecoration extends RecyclerView.ItemDecoration {

    private int bottomSpace;

    public MessageBottomItemDecoration(int bottomSpace) {
        this.bottomSpace = bottomSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // findViewById searches the item view and all its descendants, so item_content may sit at
        // any depth.
        View container = view.findViewById(R.id.item_content);

        if (container == null) {
            //不改变分割线
            return;
        } else {
            outRect.bottom = bottomSpace;
        }
    }

}
