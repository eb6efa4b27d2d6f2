/*
 * Lets users reorder rows of a BaseQuickAdapter list by dragging: it swaps entries in the
 * adapter's data list and then notifies the adapter. Three flags control it. dragEnabled gates all
 * movement and stays off until setDragEnabled(true) is called. swipeEnabled is reported through
 * isItemViewSwipeEnabled. firstItemFixed turns off long-press dragging and refuses any drop onto
 * position 0. onSwiped leaves the data unchanged.
 */
package com.dradafen.iot.ui.recycleview;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.Collections;

public class RecyItemTouchHelperCallback extends ItemTouchHelper.Callback {

    /**
     * 是否可以左右滑动
     */
    boolean swipeEnabled;
    /**
     * 是否可以拖拽
     */
    boolean dragEnabled = false;
    /**
     * 控制拖拽换位是否影响第一个位置的展示
     */
    boolean firstItemFixed;

    public void setDragEnabled(boolean dragEnabled) {
        this.dragEnabled = dragEnabled;
    }

    /**
     * 列表适配器
     */
    RecyclerView.Adapter adapter;

    public RecyItemTouchHelperCallback(RecyclerView.Adapter adapterIn, boolean swipeEnabledIn, boolean firstItemFixedIn) {
        adapter = adapterIn;
        swipeEnabled = swipeEnabledIn;
        firstItemFixed = firstItemFixedIn;
    }

    /**
     * 不拖动的时候 返回为0
     * 上下左右拖动 dragFlags 各方向参数都传上、下、左、右
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Zero grants no drag and no swipe directions, so the row cannot be moved at all.
        if (!dragEnabled)
            return 0;
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            return makeMovementFlags(ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT | ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
        } else {
            // Linear lists drag vertically and also report start/end swipe flags, but a swipe
            // still needs swipeEnabled to be true.
            return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.START | ItemTouchHelper.END);
        }
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return swipeEnabled;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // With firstItemFixed set, a long press no longer starts a drag, so dragging must be
        // started through ItemTouchHelper.startDrag.
        return !firstItemFixed;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        int fromPosition = viewHolder.getAdapterPosition();//得到拖动ViewHolder的position
        int toPosition = target.getAdapterPosition();//得到目标ViewHolder的position
        // Refusing every drop onto position 0 keeps the first row in place whatever is dragged.
        if (firstItemFixed && toPosition == 0)
            return false;
        if (!dragEnabled)
            return false;
        // Adjacent swaps move one item and shift the rest by one. For example, moving from 1 to 4
        // swaps (1,2), (2,3) and (3,4): the old item 1 ends at 4 and items 2 to 4 move up one
        // place in their old order. The cast needs a BaseQuickAdapter, or a ClassCastException is
        // thrown.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(((BaseQuickAdapter) adapter).getData(), i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(((BaseQuickAdapter) adapter).getData(), i, i - 1);
            }
        }
        // The notification comes after the data change so the animated views match the reordered
        // list.
        adapter.notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
    }
}
