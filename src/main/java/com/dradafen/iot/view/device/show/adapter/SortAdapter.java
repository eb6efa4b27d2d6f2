/*
 * Backs a reorderable RecyclerView list of ItemBean rows, each showing a title, an icon and a drag
 * handle. Pressing a row's handle asks the attached ItemTouchHelper to start a drag, and the drag
 * callback reports moves and removals through onItemMoved and onItemRemoved. Those two methods
 * change the list in place and notify the view. After sorting, getItemIds or getShowIds read back
 * the current order.
 */
package com.dradafen.iot.view.device.show.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.meshsmart.iot.R;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.ui.touch.ItemDragCallback;
import com.dradafen.iot.view.device.show.bean.ShowBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SortAdapter extends RecyclerView.Adapter implements ItemDragCallback.ItemDragListener {
    /**
     * Set through setItemTouchHelper; while null, touching a row's handle starts no drag.
     */
    ItemTouchHelper itemTouchHelper;
    private List<ItemBean> itemList;

    public SortAdapter(List<ItemBean> itemList) {
        super();
        // A null list becomes an empty one; otherwise the caller's list object is kept, so moves
        // and removals here change it too.
        this.itemList = itemList == null ? new ArrayList<>() : itemList;
    }


    @Override
    public void onItemMoved(int oldPosition, int newPosition) {
        // Swaps the two entries before telling the view the row moved, so the list order and the
        // displayed order stay the same.
        Collections.swap(itemList, oldPosition, newPosition);
        notifyItemMoved(oldPosition, newPosition);
    }

    /**
     * Ids come out in the current on-screen order, so reading them after dragging gives the new
     * sort order.
     */
    public int[] getItemIds() {
        int[] ids = new int[itemList.size()];
        for (int i = 0; i < itemList.size(); i++) {
            ids[i] = itemList.get(i).id;
        }
        return ids;
    }

    @Override
    public void onItemRemoved(int position) {
        itemList.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SortViewHolder sortViewHolder = new SortViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sort_show, parent, false));
        return sortViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewholder, int position) {
        SortViewHolder holder = (SortViewHolder) viewholder;
        // An exception while binding is printed and swallowed, so the row keeps whatever it showed
        // before.
        try {
            ItemBean item = itemList.get(position);
            holder.nameView.setText(item.itemTitle);
            holder.sortView.setVisibility(View.VISIBLE);
            holder.iconView.setImageResource(item.itemIcon);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    protected class SortViewHolder extends RecyclerView.ViewHolder implements View.OnTouchListener {
        public TextView nameView;
        public ImageView sortView;
        public ImageView iconView;

        @SuppressLint("ClickableViewAccessibility")
        public SortViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.item_name);
            sortView = itemView.findViewById(R.id.item_sort);
            iconView = itemView.findViewById(R.id.item_icon);
            sortView.setOnTouchListener(this);
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Only the press on the handle starts the drag; returning false leaves the event
            // unconsumed.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (itemTouchHelper != null) {
                    itemTouchHelper.startDrag(this);
                }
            }
            return false;
        }
    }

    public void setItemTouchHelper(ItemTouchHelper helper) {
        itemTouchHelper = helper;
    }


    /**
     * Each item's model must be a ShowBean or the cast throws; ids come out in the current list
     * order.
     */
    public int[] getShowIds() {
        int[] showIds = new int[itemList.size()];
        for (int i = 0; i < itemList.size(); i++) {
            showIds[i] = ((ShowBean) itemList.get(i).model).getShowId();
        }
        return showIds;
    }
}
