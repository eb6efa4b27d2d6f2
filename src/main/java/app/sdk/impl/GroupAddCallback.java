/*
 * Continues mesh group creation after the server has created the group. It reads the two returned
 * ids, turns the requested device ids into local mesh ids, and asks MeshManager2 to add those
 * devices to the group. GroupConfigCallback takes over from there, and errors from the server step
 * go straight to the caller.
 */
package app.sdk.impl;

import android.util.SparseIntArray;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.command.DeviceDataManager;
import com.dradafen.smart.manager.model.GroupModel;

import java.util.ArrayList;
import java.util.List;

class GroupAddCallback implements ResultCallBack {
    /**
     * The caller's callback. GroupSyncCallback reaches it through GroupConfigCallback.owner to
     * deliver the final result.
     */
    final ResultCallBack callback;
    final String url;
    final String gName;
    private final int[] deviceIds;

    public GroupAddCallback(GroupApi groupApi, int[] deviceIds, String gName, String url, ResultCallBack<GroupModel> callback) {
        this.callback = callback;
        this.url = url;
        this.gName = gName;
        this.deviceIds = deviceIds;
    }

    public void onSuccess(Object obj) {
        if (obj != null) {
            // The result is an int array with the local group id at index 0 and the group id at
            // index 1. A null result ends the flow and the caller's callback is never called.
            int[] array = (int[]) obj;
            final int groupId = array[1];
            final int localGroupId = array[0];
            List<Integer> devices = new ArrayList<>();
            // Maps each local id back to the id the caller passed, so GroupConfigCallback can turn
            // mesh addresses back into caller ids. If two ids share a local id, the later one wins
            // here, while both stay in devices.
            SparseIntArray map = new SparseIntArray();
            for (int id : deviceIds) {
                int locaDid = DeviceDataManager.getInstance().getLocalDidOrId(id);
                map.put(locaDid, id);
                devices.add(locaDid);
            }
            MeshManager2.getInstance().addGroup2(gName, localGroupId, devices, new GroupConfigCallback(this, map, groupId, localGroupId));
        }
    }

    @Override
    public void onError(String errorCode, String hint) {
        callback.onError(errorCode, hint);
    }
}
