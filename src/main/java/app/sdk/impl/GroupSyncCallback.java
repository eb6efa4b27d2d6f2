/*
 * Delivers the outcome of group creation to the caller once the server has received the
 * subscription list.
 */
package app.sdk.impl;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.cache.GroupDataManager;

class GroupSyncCallback implements ResultCallBack {
    private final GroupConfigCallback config;

    public GroupSyncCallback(GroupConfigCallback configCallback) {
        this.config = configCallback;
    }

    @Override
    public void onSuccess(Object o) {
        // On success the caller receives the cached GroupModel that GroupConfigCallback stored,
        // not the server's reply.
        config.owner.callback.onSuccess(GroupDataManager.getInstance().getGroup(config.groupId));
    }

    @Override
    public void onError(String errorCode, String hint) {
        // On error the cached group is removed by its local id before the error is forwarded.
        GroupDataManager.getInstance().deleteGroupById2(config.localGroupId);
        config.owner.callback.onError(errorCode, hint);
    }
}
