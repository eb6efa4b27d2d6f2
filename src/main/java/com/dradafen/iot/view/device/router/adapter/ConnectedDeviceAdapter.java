/*
 * Shows connected devices as a two-level list of collapsible group headers (type 0,
 * ConnectDeviceTitle) and device rows beneath them (type 1, ConnectDeviceBean). Tapping a header
 * expands or collapses its group and records the result in expandState under the group id.
 * setNewData replays that record after the data is replaced, so groups that were open stay open
 * across refreshes. A header's row position is looked up by id each time it is needed, because
 * rows shift as other groups open and close.
 */
package com.dradafen.iot.view.device.router.adapter;

import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.meshsmart.iot.R;
import com.dradafen.iot.view.device.router.bean.ConnectDeviceBean;
import com.dradafen.iot.view.device.router.bean.ConnectDeviceTitle;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConnectedDeviceAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    // group id -> whether the group is expanded
    Map<Integer, Boolean> expandState = new HashMap<>();

    public ConnectedDeviceAdapter(List<MultiItemEntity> data) {
        super(data);
        // These ids must match getItemType in ConnectDeviceTitle (0) and ConnectDeviceBean (1).
        addItemType(0, R.layout.item_connect_device_title);
        addItemType(1, R.layout.item_connect_device);
    }

    /**
     * Returns the current row index of the title with this group id. If no title matches, it
     * returns -1.
     */
    private int findGroupPosition(int groupId) {
        // Scans every visible row, including expanded device rows. With duplicate group ids, the
        // first matching header wins.
        for (int i = 0; i < getData().size(); i++) {
            MultiItemEntity temp = getData().get(i);
            if (temp instanceof ConnectDeviceTitle) {
                if (((ConnectDeviceTitle) temp).getGroupId() == groupId) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public void setNewData(List<MultiItemEntity> data) {
        // The replacement list is shown with its groups as delivered. The loop then reopens each
        // group whose last recorded state is true, without animation. Each expansion inserts rows,
        // but every lookup is redone by id, so later groups are still found.
        super.setNewData(data);
        // Expand the groups that were expanded before
        for (Map.Entry<Integer, Boolean> entry :
                expandState.entrySet()) {
            if (entry.getValue()) {
                // A failing expand is printed, and the loop goes on to the next group.
                try {
                    int pos = findGroupPosition(entry.getKey());
                    if (pos >= 0) {
                        expand(pos, false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (item.getItemType()) {
            case 0:
                ConnectDeviceTitle title = (ConnectDeviceTitle) item;
                helper.setText(R.id.item_name, title.getGroupName());
                // A header with no sub item list gets image resource 0, which shows no icon.
                if (title.getSubItems() == null) {// no sub items
                    helper.setImageResource(R.id.item_icon, 0);
                } else {
                    // The icon is ic_collapse while the group is expanded and ic_expanded while it
                    // is collapsed.
                    helper.setImageResource(R.id.item_icon, title.isExpanded() ? R.mipmap.ic_collapse : R.mipmap.ic_expanded);
                }
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int groupId = title.getGroupId();
                        // The position is looked up again on each click rather than using the
                        // bind-time position, which is out of date once an earlier group expands
                        // or collapses.
                        int pos = findGroupPosition(title.getGroupId());
                        Log.d(TAG, "onClick() called with: pos = [" + pos + "]");
                        if (title.isExpanded()) {
                            collapse(pos, false);
                            expandState.put(groupId, false);
                        } else {
                            expand(pos, false);
                            expandState.put(groupId, true);
                        }
                    }
                });
                break;
            case 1:
                ConnectDeviceBean device = (ConnectDeviceBean) item;
                helper.setText(R.id.item_name, device.getDevName());
                // accessType 1 is labelled 5 GHz and any other value 2.4 GHz. The label is
                // prefixed directly to the MAC, giving "[5Ghz]" followed by the MAC.
                helper.setText(R.id.item_hint, (device.getAccessType() == 1 ? "[5Ghz]" : "[2.4Ghz]") + device.getDevMac());
                helper.setText(R.id.item_upload_speed, device.getUsrate() + "kbps");
                helper.setText(R.id.item_download_speed, device.getDsrate() + "kbps");
                // Routes taps on this button to the adapter's child click listener, which the host
                // sets.
                helper.addOnClickListener(R.id.item_allow_connect);
                // The allow button shows only when blacklist is 1. The two rates show only when
                // blacklist is 0 and online is 1; any other combination hides them.
                helper.setVisible(R.id.item_allow_connect, device.getBlacklist() == 1);
                helper.setVisible(R.id.item_upload_speed, device.getBlacklist() == 0 && device.getOnline() == 1);
                helper.setVisible(R.id.item_download_speed, device.getBlacklist() == 0 && device.getOnline() == 1);
                break;
            default:
        }
    }

}
