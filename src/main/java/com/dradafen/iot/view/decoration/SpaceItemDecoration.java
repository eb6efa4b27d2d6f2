package com.dradafen.iot.view.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lorretra.applib.utils.LogUtils;

/**
 * Gives each item a left inset of leftSpace, except where parent.getChildLayoutPosition(view) is even; those get no
 * left inset. The other sides are left untouched.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {


    private int leftSpace;

    public SpaceItemDecoration(int leftSpace) {
        this.leftSpace = leftSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = leftSpace;
        if(parent.getChildLayoutPosition(view)%2==0){
            outRect.left=0;
        }
        LogUtils.debug("SpaceItemDecoration", "getItemOffsets() called with: outRect = [" + outRect + "]");

    }
}
