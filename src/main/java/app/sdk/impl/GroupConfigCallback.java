/*
 * Handles the mesh step's report while a group is being created. It maps the configured devices'
 * mesh addresses back to the caller's device ids and stores the new group in GroupDataManager. It
 * then sends the subscription list to the server, and GroupSyncCallback delivers the final result.
 */
package app.sdk.impl;

import android.util.SparseIntArray;

import com.dradafen.smart.manager.cache.GroupDataManager;
import com.dradafen.smart.manager.retrofit.api.HttpManager;
import com.dradafen.smart.manager.sigmesh.controller.GroupSubTask;

import java.util.List;

class GroupConfigCallback implements GroupSubTask.OnGroupConfigListener {
    final GroupAddCallback owner;
    private final SparseIntArray map;
    final int groupId;
    final int localGroupId;

    public GroupConfigCallback(GroupAddCallback owner, SparseIntArray map, int groupId, int localGroupId) {
        this.owner = owner;
        this.map = map;
        this.groupId = groupId;
        this.localGroupId = localGroupId;
    }

    @Override
    public void onConfig(List<GroupSubTask.GroupSub> entities, boolean result) {
        // Array slots follow the order of entities. An address that is not in the map leaves 0 in
        // its slot.
        int[] devices = new int[entities.size()];
        for (int i = 0; i < entities.size(); i++) {
            if (map.indexOfKey(entities.get(i).meshAddress) >= 0) {
                devices[i] = map.get(entities.get(i).meshAddress);
            }
        }
        // The group is cached before the server call, so GroupSyncCallback can read it on success
        // and remove it on error.
        GroupDataManager.getInstance().createGroup(groupId, devices, owner.gName, owner.url, localGroupId);
        HttpManager.getInstance().updateGroupSubDevices(groupId, 0, entities, new GroupSyncCallback(this));
    }
}
