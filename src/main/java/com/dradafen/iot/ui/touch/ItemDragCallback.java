/*
 * An ItemTouchHelper callback that hands drag and swipe results to an ItemDragListener and never
 * changes data itself. Grid layouts drag in four directions with no swipe. Other lists drag up and
 * down, and also swipe left or right unless the adapter is a DeviceSortAdapter. A long press never
 * starts a drag, so a drag begins only through an explicit start call on the ItemTouchHelper.
 */
package com.dradafen.iot.ui.touch;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.dradafen.iot.view.adpter.DeviceSortAdapter;

public class ItemDragCallback extends ItemTouchHelper.Callback {
    private ItemDragListener listener;

    public ItemDragCallback(ItemDragListener listener) {
        this.listener = listener;
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        int swipeFlags = 0;
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.UP | ItemTouchHelper.RIGHT | ItemTouchHelper.DOWN;
        } else if (!(recyclerView.getAdapter() instanceof DeviceSortAdapter)) {
            // lists other than the device sort list can also be swiped sideways
            swipeFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        }
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Layout positions are reported exactly as they are, for example onItemMoved(2, 3) when
        // row 2 is dragged over row 3. Returning true accepts the move, so the listener has to
        // reorder its data and notify the adapter to keep the two in step.
        int fromPos = viewHolder.getLayoutPosition();
        int toPos = target.getLayoutPosition();
        listener.onItemMoved(fromPos, toPos);
        return true;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // Only the swiped row's layout position is passed on. Removing the entry and notifying the
        // adapter are both left to the listener.
        listener.onItemRemoved(viewHolder.getLayoutPosition());
    }

    public interface ItemDragListener {
        /**
         * @param fromPosition The start position of the moved item.
         * @param toPosition   The target position of the moved item.
         */
        void onItemMoved(int fromPosition, int toPosition);

        /**
         * @param position The position of the swiped item.
         */
        void onItemRemoved(int position);
    }


}
