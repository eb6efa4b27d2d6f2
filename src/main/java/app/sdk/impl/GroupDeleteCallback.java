/*
 * Continues a mesh group sync once additions and removals are done. If devices are waiting for
 * re-initialisation, it hands them to MeshManager2.initGroups. Otherwise it reports the changed
 * subscriptions to the server straight away, with the value 1.
 */
package app.sdk.impl;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.retrofit.api.HttpManager;
import com.dradafen.smart.manager.sigmesh.controller.GroupSubTask;

import java.util.List;

class GroupDeleteCallback implements GroupSubTask.OnGroupConfigListener {
    /**
     * Local ids of the status-5 devices that syncMeshGroup collected.
     */
    private final List subs;
    final int groupId;
    final ResultCallBack callback;

    GroupDeleteCallback(GroupApi owner, List subs, int groupId, ResultCallBack callback) {
        this.subs = subs;
        this.groupId = groupId;
        this.callback = callback;
    }

    @Override
    public void onConfig(List<GroupSubTask.GroupSub> entities, boolean result) {
        if (subs.size() > 0) {
            // entities is handed to GroupInitCallback, which appends to this same list before the
            // server call.
            MeshManager2.getInstance().initGroups(subs, new GroupInitCallback(this, entities));
        } else {
            HttpManager.getInstance().updateGroupSubDevices(groupId, 1, entities, callback);
        }
    }
}
