/*
 * Renders the ExecuteTask rows of one room page in a RecyclerView. Type 2 tasks use the device
 * icon set and others the group set. The check mark follows the enabled flag and the row
 * background follows the selected flag. toggleItem flips one row's enabled flag and redraws only
 * that row.
 */
package com.dradafen.iot.view.device.screen.device;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meshsmart.iot.R;
import com.dradafen.iot.data.resource.DeviceIconRes;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.view.auto.execute.item.ExecuteTask;

import java.util.List;

public class SelectedDeviceAdapter extends BaseItemDraggableAdapter<ExecuteTask, BaseViewHolder> {


    public SelectedDeviceAdapter(List<ExecuteTask> data) {
        super(R.layout.item_card_condition_device, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExecuteTask item) {
        String title = item.getTitle();
        int iconRes = 0;
        if (item.getType() == 2) {
            iconRes = DeviceIconRes.getDeviceIcon(item.getName(), 2);
        } else {
            iconRes = DeviceIconRes.getDeviceIcon(item.getName(), 1);
        }

        // The room label comes from the task's sortNum, passed as a room id.
        helper.setText(R.id.item_title, title)
                .setText(R.id.item_room, AppHelper.getRoomName(item.getSortNum()))
                .setImageResource(R.id.item_icon, iconRes);

        if (item.getEnabled()) {
            helper.setImageResource(R.id.item_check, R.mipmap.ic_day_select);
        } else {
            helper.setImageResource(R.id.item_check, R.mipmap.ic_day_normal);
        }

        // Selected rows get a distinct background; the fragment refuses to toggle rows that are
        // selected but not enabled.
        if (item.getSelected()) {
            helper.setBackgroundColor(R.id.item_view, Color.parseColor("#ffe8e8e8"));
        } else {
            helper.setBackgroundColor(R.id.item_view, Color.parseColor("#ffffffff"));
        }
    }

    public void toggleItem(int position) {
        // Positions at or past the end of the data are ignored.
        if (getData().size() <= position) return;

        AppHelper.isFeatureY();
        getData().get(position).setEnabled(!getData().get(position).getEnabled());
        notifyItemChanged(position);

    }
}
