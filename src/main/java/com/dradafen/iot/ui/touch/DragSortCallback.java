/*
 * An ItemTouchHelper callback that reorders a RecyclerView's list by dragging. Moves happen only
 * after setDragEnabled(true); until then getMovementFlags returns 0. onMove shifts entries in the
 * adapter's data list, which must belong to a BaseQuickAdapter, and then notifies the adapter.
 * When the selection returns to idle, the registered OnDragFinishListener is called. lockFirstItem
 * stops anything from being dropped at position 0 and turns off starting a drag by long press.
 */
package com.dradafen.iot.ui.touch;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.helper.AppHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorretra.applib.utils.LogUtils;

import java.util.Collections;

public class DragSortCallback extends ItemTouchHelper.Callback {
    RecyclerView.Adapter adapter;
    /**
     * Dragging starts out disabled, and setDragEnabled must be called before any move is allowed.
     */
    boolean dragEnabled = false;
    boolean swipeEnabled;
    boolean lockFirstItem;
    private OnDragFinishListener dragFinishListener;

    /**
     * @param adapter      adapter
     * @param swipeEnabled swipe enable
     */
    public DragSortCallback(RecyclerView.Adapter adapter, boolean swipeEnabled, boolean lockFirstItem) {
        this.adapter = adapter;
        this.swipeEnabled = swipeEnabled;
        this.lockFirstItem = lockFirstItem;
    }

    public void setDragEnabled(boolean dragEnabled) {
        this.dragEnabled = dragEnabled;
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (dragEnabled) {
            if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                // Grid layouts can drag in all four directions and cannot swipe. Other layouts
                // drag only vertically and report START/END swipe flags, which swipeEnabled gates
                // through isItemViewSwipeEnabled.
                return makeMovementFlags(ItemTouchHelper.LEFT | ItemTouchHelper.UP | ItemTouchHelper.RIGHT | ItemTouchHelper.DOWN, 0);
            }
            return ItemTouchHelper.Callback.makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.START | ItemTouchHelper.END);

        }
        return 0;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return swipeEnabled;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // With lockFirstItem set, a long press never starts a drag, so a drag can begin only
        // through an explicit start call on the helper.
        return !lockFirstItem;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        int fromPosition = source.getAdapterPosition();                   //得到拖动ViewHolder的position
        int toPosition = target.getAdapterPosition();                     //得到目标ViewHolder的position
        AppHelper.appendAndLog(new StringBuilder().append("onMove() called with: recyclerView = [").append(recyclerView)
                .append("], fromPosition = [").append(fromPosition).append("], toPosition = ["), toPosition,
                "]", "RecyItemTouchHelperCall");
        // A drop onto position 0 is refused, so the first entry keeps its place. Returning false
        // leaves both the data and the view unchanged.
        if (lockFirstItem && toPosition == 0) {
            return false;
        } else if (!dragEnabled) {
            return false;
        }
        // Adjacent swaps shift every entry between the two positions by one. Example: moving 1 to
        // 4 swaps (1,2), (2,3) and (3,4), so the dragged entry lands at 4 and the old entries 2–4
        // move to 1–3.
        if (fromPosition < toPosition) {
            //分别把中间所有的item的位置重新交换
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(((BaseQuickAdapter) adapter).getData(), i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(((BaseQuickAdapter) adapter).getData(), i, i - 1);
            }
        }
        //返回true表示执行拖动
        adapter.notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);

        // Idle is reached once the held item is released, whether it was dragged or swiped. The
        // listener is therefore called after the last onMove of a drag.
        if (ItemTouchHelper.ACTION_STATE_IDLE == actionState) {
            if (dragFinishListener != null) {
                dragFinishListener.onDragFinished();
            }
        }

        LogUtils.debug("RecyItemTouchHelperCall", "onSelectedChanged() called with: viewHolder = [" + viewHolder + "], actionState = [" + actionState + "]");
    }

    public void setOnDragFinishListener(OnDragFinishListener dragFinishListener) {
        this.dragFinishListener = dragFinishListener;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    public interface OnDragFinishListener {
        void onDragFinished();
    }
}
