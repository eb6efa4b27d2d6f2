/*
 * Renders each `ExecuteTask` as a draggable card showing its title, room, device icon and check
 * mark, with a grey background while the task is selected. `toggleItemCheck` flips a row's enabled
 * flag and redraws just that row.
 */
package com.dradafen.iot.view.auto.execute;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meshsmart.iot.R;
import com.dradafen.iot.data.resource.DeviceIconRes;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.view.auto.execute.item.ExecuteTask;

import java.util.List;

public class ExecuteDeviceAdapter extends BaseItemDraggableAdapter<ExecuteTask, BaseViewHolder> {

    public ExecuteDeviceAdapter(List<ExecuteTask> data) {
        super(R.layout.item_card_condition_device, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExecuteTask item) {
        String pName = item.getTitle();
        int iconRes;
        // Type 2 uses icon variant 2; every other type, including 0, uses variant 1.
        if (item.getType() == 2) {
            iconRes = DeviceIconRes.getDeviceIcon(item.getName(), 2);
        } else {
            iconRes = DeviceIconRes.getDeviceIcon(item.getName(), 1);
        }
        helper.setText(R.id.item_title, pName)
                .setText(R.id.item_room, AppHelper.getRoomName(item.getSortNum()))
                .setImageResource(R.id.item_icon, iconRes);
        helper.setImageResource(R.id.item_check, item.getEnabled() ? R.mipmap.ic_day_select : R.mipmap.ic_day_normal);
        if (item.getSelected()) {
            helper.setBackgroundColor(R.id.item_view, Color.parseColor("#ffe8e8e8"));
        } else {
            helper.setBackgroundColor(R.id.item_view, Color.parseColor("#ffffffff"));
        }
    }

    public void toggleItemCheck(int position) {
        // Positions at or beyond the list size are ignored, so a stale tap after the list shrinks
        // does nothing.
        if (getData().size() > position) {
            AppHelper.isFeatureY();
            getData().get(position).setEnabled(!getData().get(position).getEnabled());
            // Redraws only this row so the check icon matches the new enabled state.
            notifyItemChanged(position);
        }
    }
}
