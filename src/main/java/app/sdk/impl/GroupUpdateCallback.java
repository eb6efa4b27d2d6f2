/*
 * Runs after the server has accepted an update to a mesh group. For device updates it converts the
 * added and removed ids to local ids and asks MeshManager2 to change the subscriptions.
 * GroupUpdateConfigCallback then reports those changes to the server. UPDATE_ALL also renames the
 * cached group. Other update types only rename the cached group and report success without
 * touching the mesh.
 */
package app.sdk.impl;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.UpdateType;
import com.dradafen.smart.manager.cache.GroupDataManager;
import com.dradafen.smart.manager.command.DeviceDataManager;
import com.dradafen.smart.manager.model.GroupModel;

import java.util.ArrayList;
import java.util.List;

class GroupUpdateCallback implements ResultCallBack {
    final int groupId;
    private final UpdateType type;
    private final int[] addList;
    private final int[] deleteList;
    final ResultCallBack callback;
    private final String gName;

    public GroupUpdateCallback(GroupApi groupApi, int groupId, UpdateType type, int[] addList, int[] deleteList, ResultCallBack callback, String gName) {

        this.groupId = groupId;
        this.type = type;
        this.addList = addList;
        this.deleteList = deleteList;
        this.callback = callback;
        this.gName = gName;
    }

    @Override
    public void onError(String errorCode, String hint) {
        // A failed server update leaves the cache and the mesh unchanged.
        callback.onError(errorCode, hint);
    }

    @Override
    public void onSuccess(Object o) {
        // The cached group must exist, because the device branch reads its local id.
        GroupModel model = GroupDataManager.getInstance().getGroup(groupId);
        if (type == UpdateType.UPDATE_DEVICE || type == UpdateType.UPDATE_ALL) {
            List<Integer> addMeshIds = new ArrayList<>();
            List<Integer> removeMeshIds = new ArrayList<>();
            // For device updates, addList and deleteList must be non-null. An empty array
            // contributes nothing.
            for (int add : addList) {
                addMeshIds.add(DeviceDataManager.getInstance().getLocalDidOrId(add));
            }
            for (int delete : deleteList) {
                removeMeshIds.add(DeviceDataManager.getInstance().getLocalDidOrId(delete));
            }
            if (type == UpdateType.UPDATE_ALL) {
                GroupDataManager.getInstance().updateGroupName(groupId, gName);
            }
            MeshManager2.getInstance().updateGroupSubs(model.getGroupLocalId(), addMeshIds, removeMeshIds, new GroupUpdateConfigCallback(this));
        } else {
            GroupDataManager.getInstance().updateGroupName(groupId, gName);
            // Success here carries null rather than the group.
            callback.onSuccess(null);

        }
    }
}
