/*
 * Group header row for ConnectedDeviceAdapter: item type 0 at level 0, holding ConnectDeviceBean
 * children through AbstractExpandableItem. The adapter finds headers by groupId, and with
 * duplicate ids the first header in the list is used.
 */
package com.dradafen.iot.view.device.router.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ConnectDeviceTitle extends AbstractExpandableItem<ConnectDeviceBean> implements MultiItemEntity {
    int groupId;
    String groupName;

    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public int getLevel() {
        return 0;
    }

    public String getGroupName() {
        return groupName;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}
