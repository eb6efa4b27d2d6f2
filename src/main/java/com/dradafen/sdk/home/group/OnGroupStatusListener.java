/*
 * Group change callbacks: adding and removing one group pass its name, while list removals and
 * data changes pass a puid.
 */
package com.dradafen.sdk.home.group;

import java.util.List;

/**
 * 群组状态通知
 */
public interface OnGroupStatusListener {

    void onGroupAdded(int groupId, String name);

    void onGroupRemoved(int groupId, String name);

    void onGroupListRemoved(List<Integer> groupIdList, String puid);

    void onGroupDataChanged(int groupId, String puid);

    void onGroupSortChanged();
}
