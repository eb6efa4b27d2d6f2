/*
 * Finishes a mesh group sync after re-initialisation. Each successful init adds a GroupSub for its
 * mesh address to the list from the earlier subscription step. The combined list then goes to the
 * server with the value 1 and the caller's callback.
 */
package app.sdk.impl;

import com.dradafen.smart.manager.retrofit.api.HttpManager;
import com.dradafen.smart.manager.sigmesh.controller.GroupSubTask;
import com.dradafen.smart.manager.sigmesh.controller.MeshGroupInit;

import java.util.List;

class GroupInitCallback implements MeshGroupInit.OnGroupInitListener {
    private final GroupDeleteCallback owner;
    private final List subs;

    public GroupInitCallback(GroupDeleteCallback owner, List subs) {
        this.owner = owner;
        this.subs = subs;
    }

    @Override
    public void onResult(List<MeshGroupInit.GroupInit> entities) {
        for (MeshGroupInit.GroupInit init : entities) {
            // Failed inits are left out, so only devices that re-initialised are added to the
            // report.
            if (init.result) {
                subs.add(new GroupSubTask.GroupSub(init.meshAddress));
            }
        }
        HttpManager.getInstance().updateGroupSubDevices(owner.groupId, 1, subs, owner.callback);
    }
}
