/*
 * Shows devices and groups as CardBean rows that can be reordered and swiped away. The drag
 * callback in ItemTouchHelperCallbackImpl calls onItemMoved and onItemSwiped, which update the
 * data list and notify the view. convert shows each card's name, room and icon, and a touch on a
 * row's sort handle starts a drag through the ItemTouchHelper. setItemTouchHelper must have been
 * called first, or presses on the handle do nothing.
 */
package com.dradafen.iot.view.adpter;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meshsmart.iot.R;
import com.dradafen.iot.data.bean.CardBean;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.GroupSwitchHelper;
import com.dradafen.iot.data.resource.DeviceIconRes;
import com.dradafen.iot.ui.recycleview.ItemTouchHelperCallbackImpl;

import java.util.Collections;
import java.util.List;

public class DeviceSortAdapter extends BaseQuickAdapter<CardBean , BaseViewHolder> implements ItemTouchHelperCallbackImpl.ItemActionListener {

    /**
     * Set from outside; it stays null until setItemTouchHelper is called, and the touch listener
     * checks for that.
     */
    private ItemTouchHelper itemTouchHelper;

    public DeviceSortAdapter(List<CardBean> data) {
        this(R.layout.item_sort_device, data);
    }

    public DeviceSortAdapter(int layoutResId, List<CardBean> data) {
        super(layoutResId, data);
    }

    public void setItemTouchHelper(ItemTouchHelper itemTouchHelper) {
        this.itemTouchHelper = itemTouchHelper;
    }

    @Override
    public void onItemMoved(int fromPosition, int toPosition) {
        // The list changes before the notify, so rows rebound after the move read the new order.
        Collections.swap(getData(), fromPosition, toPosition);
        // Swapping matches a move only when the two positions are adjacent; a jump of more than
        // one row would reorder the data differently from the view.
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onItemSwiped(int position) {
        // The base remove takes the card out of the data list and notifies the view.
        remove(position);
    }



    @Override
    protected void convert(BaseViewHolder helper, CardBean item) {
        // A card with neither a device nor a group is not bound at all, so its views keep whatever
        // they already showed.
        if (item.deviceModel == null && item.mGroupModel == null) {
            return;
        }

        String title;
        String room;
        int deviceImageResSmall;
        // A device model wins when both are set. Devices and groups pass different second
        // arguments to getDeviceIcon, 2 and 1.
        if (item.deviceModel != null) {
            String devUiId =item.deviceModel.getProductId();
            title = AppHelper.getDeviceName(item.deviceModel);
            room = AppHelper.getRoomName(item.deviceModel.getRoomId());
            deviceImageResSmall = DeviceIconRes.getDeviceIcon(devUiId, 2);
        } else {
            String devUiId =  GroupSwitchHelper.getGroupPidSafe(item.mGroupModel);
            title = item.mGroupModel.getGroupName();
            room = AppHelper.getRoomName(item.mGroupModel.getRoomId());
            deviceImageResSmall = DeviceIconRes.getDeviceIcon(devUiId, 1);
        }

        helper.setText(R.id.item_name, title);
        helper.setText(R.id.item_hint, room);
        helper.setImageResource(R.id.item_icon, deviceImageResSmall);
        // Row 0 gets no visible sort handle, based on its position at bind time.
        helper.setVisible(R.id.item_sort, helper.getLayoutPosition() != 0);

        helper.addOnClickListener(R.id.item_sort);
        // start dragging as soon as the sort handle is pressed
        helper.getView(R.id.item_sort).setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN && itemTouchHelper != null) {
                    itemTouchHelper.startDrag(helper);
                }
                // Returning false lets the click registered on the handle still fire.
                return false;
            }
        });
    }
}
