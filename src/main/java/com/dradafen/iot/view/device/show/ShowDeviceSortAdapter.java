/*
 * Backs a RecyclerView of devices that the user reorders or removes by dragging. Each row shows
 * the device's name, room and icon, taken from a DeviceModel held in the ItemBean. A touch on a
 * row's sort handle starts a drag through itemTouchHelper. The drag callback then calls
 * onItemMoved and onItemRemoved, which change the backing list and tell the view.
 */
package com.dradafen.iot.view.device.show;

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
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.data.resource.DeviceIconRes;
import com.dradafen.iot.ui.touch.ItemDragCallback;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShowDeviceSortAdapter extends RecyclerView.Adapter
        implements ItemDragCallback.ItemDragListener {

    /**
     * Package-private and set from outside. While it is null, touching the handle does nothing.
     */
    ItemTouchHelper itemTouchHelper;
    private List<ItemBean> items;

    public ShowDeviceSortAdapter(List<ItemBean> items) {
        // A non-null list is kept by reference, so swaps and removals here also change the
        // caller's list.
        this.items = (items == null ? new ArrayList<ItemBean>() : items);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sort_show_device, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder holderView = (ItemViewHolder) holder;
        try {
            ItemBean itemBean = items.get(position);
            if (itemBean != null) {
                // The model is cast to DeviceModel. Any failure, including a different model type,
                // is caught below and only printed, leaving the row's views as they were last
                // bound.
                DeviceModel deviceModel = (DeviceModel) itemBean.model;
                String productId = deviceModel.getProductId();
                String deviceName = AppHelper.getDeviceName(deviceModel);
                String roomName = AppHelper.getRoomName(deviceModel.getRoomId());
                // The second argument selects the icon variant for this list.
                int deviceIcon = DeviceIconRes.getDeviceIcon(productId, 2);
                holderView.nameView.setText(deviceName);
                holderView.hintView.setText(roomName);
                holderView.iconView.setImageResource(deviceIcon);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onItemMoved(int fromPosition, int toPosition) {
        // The two positions are swapped in the data and then reported as a move, so the list
        // animates the row while the data matches the screen.
        Collections.swap(items, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onItemRemoved(int position) {
        // The item is removed from the shared list first, so getItemCount already reflects it when
        // the removal is announced.
        items.remove(position);
        notifyItemRemoved(position);
    }

    protected class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnTouchListener {
        public TextView nameView;
        public TextView hintView;
        public ImageView sortView;
        public ImageView iconView;

        @SuppressLint("ClickableViewAccessibility")
        public ItemViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.item_name);
            hintView = itemView.findViewById(R.id.item_hint);
            sortView = itemView.findViewById(R.id.item_sort);
            iconView = itemView.findViewById(R.id.item_icon);
            // Only the sort handle listens for touches, so drags begin from the handle and not
            // from the whole row.
            sortView.setOnTouchListener(this);
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // touching the sort handle hands this row to the touch helper
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (itemTouchHelper != null) {
                    itemTouchHelper.startDrag(ItemViewHolder.this);
                }
            }
            // Returning false leaves the touch unconsumed, so other handlers on the view still
            // receive it.
            return false;
        }
    }
}
