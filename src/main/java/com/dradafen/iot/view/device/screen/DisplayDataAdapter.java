/*
 * Lists DisplayData entries wrapped in ItemBean, and an edit mode switches the row controls
 * between plain view, selection marks and sort handles. Selection is stored in each ItemBean's
 * itemCheck. The helper methods count checked rows, select or clear all rows, and return the
 * checked ids or the unchecked models for the host to act on. Every change redraws the whole list
 * with notifyDataSetChanged.
 */
package com.dradafen.iot.view.device.screen;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meshsmart.iot.R;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.data.resource.DeviceIconRes;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.bean.request.DisplayData;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.GroupModel;

import java.util.ArrayList;
import java.util.List;

public class DisplayDataAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {

    // 0: view, 1: select, 2: sort
    private int editMode = 0;

    public DisplayDataAdapter(int layoutResId, List<ItemBean> data) {
        super(layoutResId, data);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        // Every ItemBean's model must be a DisplayData; any other type throws ClassCastException.
        DisplayData displayData = (DisplayData) item.model;

        // Here setGone's flag means visible, so the hint shows only when the room name is not
        // empty.
        helper.setText(R.id.item_name, displayData.getName())
                .setImageResource(R.id.item_select, item.itemCheck ? R.mipmap.ic_day_select :
                        R.mipmap.ic_day_normal)
                .setGone(R.id.item_hint, !TextUtils.isEmpty(displayData.getRoomName()))
                .setText(R.id.item_hint, displayData.getRoomName());

        // Mode -1 is not among the three listed above. It is the only mode in which taps on
        // item_view reach the host's child click listener, and it changes neither the select nor
        // the sort control.
        if (editMode == -1) {
            helper.addOnClickListener(R.id.item_view);
        }

        // set device icon
        if (displayData.getType() == 2) {
            // device
            DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(displayData.getId());
            // Type 2 is a device, whose icon comes from its cached product id. If the device is
            // not cached, or the icon lookup returns 0, the icon view is left unchanged.
            if (deviceModel != null) {
                int deviceIcon = DeviceIconRes.getDeviceIcon(deviceModel.getProductId(), 2);
                if (deviceIcon != 0) {
                    helper.setImageResource(R.id.item_icon, deviceIcon);
                }
            }
        } else if (displayData.getType() == 1) {
            // group
            GroupModel groupModel = SYSdk.getCacheInstance().getGroupForId(displayData.getId());
            // Type 1 is a group. For a cached group the hint is always shown with the default room
            // name, replacing the room name set above.
            if (groupModel != null) {
                int deviceIcon = DeviceIconRes.getDeviceIcon(groupModel.getGroupPid(), 1);
                if (deviceIcon != 0) {
                    helper.setImageResource(R.id.item_icon, deviceIcon);
                }

                helper.setGone(R.id.item_hint, true)
                        .setText(R.id.item_hint, R.string.room_name_default);
            }
        } else {
            // Every type other than 1 or 2 gets one fixed icon.
            helper.setImageResource(R.id.item_icon, R.mipmap.ic_smartcreen_auto_wisdom);
        }

        // show the controls of the current mode
        if (editMode == 0) {
            // Mode 0 hides both controls, 1 shows only the select mark and 2 shows only the sort
            // handle. Any other mode leaves their visibility unchanged.
            helper.setVisible(R.id.item_select, false);
            helper.setVisible(R.id.item_sort, false);

        } else if (editMode == 1) {
            helper.setVisible(R.id.item_select, true);
            helper.setVisible(R.id.item_sort, false);

        } else if (editMode == 2) {
            helper.setVisible(R.id.item_select, false)
                    .setVisible(R.id.item_sort, true);
        }
    }


    /**
     * Inverts the selected state of an item.
     *
     * @param position item position
     * @return whether all items are selected
     */
    public boolean toggleItemCheck(int position) {
        // Redraws all rows and returns whether every row is now checked; checking the last of 3
        // rows returns true.
        getData().get(position).itemCheck = !getData().get(position).itemCheck;
        notifyDataSetChanged();

        return isAllChecked();
    }


    /**
     * Switching to mode 0 clears every selection, while the other modes keep it. The list is
     * redrawn in every case.
     */
    public void setEditMode(int editMode) {
        this.editMode = editMode;
        if (editMode == 0) {
            // clear items selected state
            for (int i = 0; i < getData().size(); i++) {
                getData().get(i).itemCheck = false;
            }
        }
        notifyDataSetChanged();
    }


    public int countChecked() {
        int count = 0;
        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i).itemCheck) {
                count++;
            }
        }
        return count;
    }

    public int getEditMode() {
        return editMode;
    }


    /**
     * Returns the models of rows that are not checked, in list order.
     */
    public List<DisplayData> getUncheckedData() {
        List<DisplayData> list = new ArrayList<>();
        for (int i = 0; i < getData().size(); i++) {
            if (!getData().get(i).itemCheck) {
                list.add((DisplayData) getData().get(i).model);
            }
        }
        return list;
    }


    /**
     * If every row is checked, all are cleared; otherwise all become checked, so 2 of 5 checked
     * becomes 5 of 5. For an empty list the method returns true, because 0 equals size 0.
     */
    public boolean toggleAllChecked() {
        boolean allChecked = isAllChecked();
        for (int i = 0; i < getData().size(); i++) {
            getData().get(i).itemCheck = !allChecked;
        }
        notifyDataSetChanged();
        return isAllChecked();
    }


    public List<DisplayData> getAllModels() {
        List<DisplayData> list = new ArrayList<>();
        for (int i = 0; i < getData().size(); i++) {
            list.add((DisplayData) getData().get(i).model);
        }
        return list;
    }


    /**
     * Collects ItemBean.id, not the model id, from the checked rows in list order, then unboxes
     * them into a primitive array.
     */
    public int[] getCheckedIds() {
        List<Integer> checkeds = new ArrayList<>();
        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i).itemCheck) {
                checkeds.add(getData().get(i).id);
            }
        }

        // The list cannot be converted to int[] directly
        int[] ints = new int[checkeds.size()];
        for (int i = 0; i < checkeds.size(); i++) {
            ints[i] = checkeds.get(i);
        }
        return ints;
    }

    /**
     * An empty list counts as all checked, because a count of 0 equals size 0.
     */
    public boolean isAllChecked() {
        return countChecked() == getData().size();
    }

}
