/*
 * Turns RecyclerView drag and swipe gestures into calls on an ItemActionListener, and leaves every
 * change to the list data and adapter to that listener. ItemTouchHelper asks getMovementFlags
 * which directions a row may move, then reports moves through onMove and swipes through onSwiped,
 * which pass layout positions on. Long-press dragging is switched off, so a drag starts only when
 * ItemTouchHelper.startDrag is called from elsewhere.
 */
package com.dradafen.iot.ui.recycleview;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;

import com.dradafen.iot.view.adpter.DeviceSortAdapter;

/**
 * 实现ITemTouchHlperCallback接口，<br>
 */
public class ItemTouchHelperCallbackImpl extends ItemTouchHelper.Callback {
    private ItemActionListener listener;

    public ItemTouchHelperCallbackImpl(ItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * 条目动作的监听者，主要用来实现交换和删除
     */
    public interface ItemActionListener {
        /**
         * 移动item监听
         */
        void onItemMoved(int from, int to);

        /**
         * 侧滑删除监听
         */
        void onItemSwiped(int position);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Linear layouts drag only vertically, grids drag in all four directions, and swiping is
        // allowed only for non-grid lists whose adapter is not a DeviceSortAdapter; a grid with
        // any adapter gets swipe flags 0.
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        int swipeFlags = 0;
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT | ItemTouchHelper.UP | ItemTouchHelper.DOWN;

        } else if (!(recyclerView.getAdapter() instanceof DeviceSortAdapter)) {
            swipeFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        }
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        int fromPositon = source.getLayoutPosition();
        int toPositon = target.getLayoutPosition();
        // Returning true tells ItemTouchHelper the move happened, so the listener must reorder its
        // data and notify the adapter itself, or rows will snap back out of step with the data.
        listener.onItemMoved(fromPositon, toPositon);

        return true;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // The swipe direction is dropped, so left and right swipes reach the listener the same
        // way.
        listener.onItemSwiped(viewHolder.getLayoutPosition());
    }
}
