/*
 * Reports the subscriptions changed by a mesh group update to the server, with 0 as the second
 * argument as in group creation. The result of that call reaches the caller's callback directly.
 */
package app.sdk.impl;

import com.dradafen.smart.manager.retrofit.api.HttpManager;
import com.dradafen.smart.manager.sigmesh.controller.GroupSubTask;

import java.util.List;

class GroupUpdateConfigCallback implements GroupSubTask.OnGroupConfigListener {
    private final GroupUpdateCallback owner;

    GroupUpdateConfigCallback(GroupUpdateCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onConfig(List<GroupSubTask.GroupSub> entities, boolean result) {
        HttpManager.getInstance().updateGroupSubDevices(owner.groupId, 0, entities, owner.callback);
    }
}
