/*
 * Shows the titles of a list of ItemBean entries and lets the user reorder or remove them through
 * an ItemTouchHelper. Pressing a row's sort handle starts a drag on the helper supplied by
 * setItemTouchHelper. The helper's callback then reports moves and swipes through the
 * ItemActionListener methods, which edit the list and notify the RecyclerView.
 */
package com.dradafen.iot.view.device.show;

import android.annotation.SuppressLint;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meshsmart.iot.R;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.ui.recycleview.ItemTouchHelperCallbackImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShowSortAdapter extends RecyclerView.Adapter implements ItemTouchHelperCallbackImpl.ItemActionListener {
    ItemTouchHelper itemTouchHelper;
    private List<ItemBean> items;

    public ShowSortAdapter(List<ItemBean> itemBeans) {
        // A non-null list is kept by reference, so reordering and removal here also change the
        // caller's list. Null becomes an empty list, so getItemCount works before any data exists.
        this.items = itemBeans == null ? new ArrayList<>() : itemBeans;
    }

    public ShowSortAdapter.MyHolder createHolder(ViewGroup parent) {
        return new ShowSortAdapter.MyHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sort_device, parent, false));
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        // The cast holds because onCreateViewHolder only ever creates MyHolder.
        this.onBindViewHolder((ShowSortAdapter.MyHolder) holder, pos);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createHolder(parent);
    }

    public void onBindViewHolder(ShowSortAdapter.MyHolder holder, int pos) {
        try {
            ItemBean bean = this.items.get(pos);
            holder.nameView.setText(bean.itemTitle);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onItemMoved(int fromPosition, int toPosition) {
        // Only the two given positions trade places in the backing list, which keeps it in line
        // with the row move that notifyItemMoved announces; later binds read the swapped order.
        Collections.swap(this.items, fromPosition, toPosition);
        this.notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onItemSwiped(int position) {
        // Removal shifts every later item down by one; notifyItemRemoved makes the RecyclerView
        // shift its rows the same way.
        this.items.remove(position);
        this.notifyItemRemoved(position);
    }

    public void setItemTouchHelper(ItemTouchHelper itemTouchHelper) {
        this.itemTouchHelper = itemTouchHelper;
    }

    protected class MyHolder extends RecyclerView.ViewHolder implements View.OnTouchListener {
        public TextView nameView;
        public ImageView sortView;

        @SuppressLint({"ClickableViewAccessibility"})
        public MyHolder(View view) {
            super(view);
            this.nameView = (TextView) view.findViewById(R.id.item_name);
            TextView hintView = (TextView) view.findViewById(R.id.item_hint);
            this.sortView = (ImageView) view.findViewById(R.id.item_sort);
            ImageView iconView = (ImageView) view.findViewById(R.id.item_icon);
            this.sortView.setOnTouchListener(this);
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // start dragging as soon as the sort handle is pressed
            if (event.getAction() == 0 && itemTouchHelper != null) {
                // Action 0 is ACTION_DOWN. Until setItemTouchHelper has been called the helper is
                // null, so pressing the handle does nothing.
                itemTouchHelper.startDrag(this);
            }

            // Returning false leaves the touch unconsumed, so the view's other touch handling
            // still runs.
            return false;
        }
    }
}
