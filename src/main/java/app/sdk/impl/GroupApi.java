/*
 * Implements the group API by routing each call either through a mesh path or through plain HTTP.
 * An existing group counts as mesh when its cached GroupModel says so. A new group counts as mesh
 * when the first requested device is a mesh device. Mesh operations combine subscription changes
 * through MeshManager2 with server calls through HttpManager. They chain this package's callback
 * classes, so a step starts when the previous one reports. Most other methods just forward to the
 * HttpManager singleton. Where a path catches an exception and only prints it, the caller's
 * callback is not called.
 */
package app.sdk.impl;

import com.dradafen.sdk.common.Error;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.device.CmdParameter;
import com.dradafen.sdk.home.group.IGroup;
import com.dradafen.sdk.home.group.OnGroupStatusListener;
import com.dradafen.smart.bean.UpdateType;
import com.dradafen.smart.bean.result.GroupDIYScene;
import com.dradafen.smart.bean.result.GroupMixAndShow;
import com.dradafen.smart.bean.result.GroupMixDIY;
import com.dradafen.smart.bean.result.GroupMixDIYScene;
import com.dradafen.smart.bean.result.GroupMixShow;
import com.dradafen.smart.bean.result.GroupShow;
import com.dradafen.smart.manager.CmdSender;
import com.dradafen.smart.manager.ListenerManager;
import com.dradafen.smart.manager.cache.GroupDataManager;
import com.dradafen.smart.manager.cmd.req.CustomScene;
import com.dradafen.smart.manager.command.DeviceDataManager;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.GroupDevice;
import com.dradafen.smart.manager.model.GroupModel;
import com.dradafen.smart.manager.parse.ParseManager;
import com.dradafen.smart.manager.retrofit.api.HttpManager;
import com.dradafen.smart.manager.sigmesh.controller.GroupSubTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GroupApi implements IGroup {
    @Override
    public void addGroup(int[] deviceIds, String groupName, String url, ResultCallBack<GroupModel> callback) {
        // Passes extra as 0. The five-argument overload then fills mask with 0 as well.
        this.addGroup(deviceIds, groupName, url, 0, callback);
    }

    @Override
    public void addGroup(int[] deviceIds, String groupName, String url, int extra, ResultCallBack<GroupModel> callback) {
        // Fills mask with 0 and goes through the six-argument overload.
        this.addGroup(deviceIds, groupName, url, extra, 0, callback);
    }

    @Override
    public void addGroup(int[] deviceIds, String groupName, String groupUrl, int deviceType, int mask, int groupType, ResultCallBack<GroupModel> callback) {
        // A null or empty device array returns at once, without calling the callback.
        if (deviceIds == null) {
            return;
        }
        if (deviceIds.length <= 0) {
            return;
        }
        // Only the first device decides the route. If it is a mesh device, the whole group goes
        // through the mesh flow, whatever the other devices are.
        int deviceOrId = deviceIds[0];
        DeviceModel deviceModel = DeviceDataManager.getInstance().getDevice(deviceOrId);
        if (deviceModel != null && deviceModel.isMeshDevice()) {
            try {
                // groupType is forwarded as addMeshGroup's fourth argument, which reaches
                // createGroupWithIds. The six-argument overload passes 0 in that place.
                addMeshGroup(deviceIds, groupName, groupUrl, groupType, callback);
            } catch (Exception e) {
                // An exception thrown while starting the mesh flow is printed and swallowed, so
                // the caller gets no callback.
                e.printStackTrace();
            }
        } else {
            //非Mesh设备走HTTP
            HttpManager.getInstance().createGroup(deviceIds, groupName, groupUrl, deviceType, mask, groupType, callback);
        }
    }

    @Override
    public void addGroup(int[] deviceIds, String groupName, String url, int extra, int mask, ResultCallBack<GroupModel> callback) {
        if (deviceIds == null) {
            return;
        }
        if (deviceIds.length <= 0) {
            return;
        }
        int deviceOrId = deviceIds[0];
        DeviceModel deviceModel = DeviceDataManager.getInstance().getDevice(deviceOrId);
        // Routes the same way as the seven-argument overload. The mesh path ignores extra and mask
        // and passes 0 to addMeshGroup.
        if (deviceModel != null && deviceModel.isMeshDevice()) {
            try {
                addMeshGroup(deviceIds, groupName, url, 0, callback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            //非Mesh设备走HTTP
            HttpManager.getInstance().createGroup(deviceIds, groupName, url, extra, mask, 0, callback);
        }
    }

    @Override
    public void addGroupMixShow(GroupMixShow groupMixShow, ResultCallBack callback) {
        HttpManager.getInstance().updateGroupMixShow(groupMixShow, callback);

    }

    @Override
    public void addGroupShow(GroupShow groupShow, ResultCallBack callback) {
        HttpManager.getInstance().updateGroupShow(groupShow, callback);
    }

    @Override
    public void deleteGroup(int id, ResultCallBack callback) {
        try {
            // For a mesh group, the devices are unsubscribed through removeGroup first, and the
            // server delete runs from its listener. Other groups are deleted on the server only.
            if (isMeshGroup(id)) {
                // The cached group was non-null when isMeshGroup checked the same id just before.
                GroupModel groupModel = GroupDataManager.getInstance().getGroup(id);
                List<Integer> devices = new ArrayList<>();
                for (GroupDevice model : groupModel.getGroupDeviceList()) {
                    DeviceModel deviceModel = DeviceDataManager.getInstance().getDevice(model.getDid());
                    // Devices missing from DeviceDataManager are skipped, so they are not sent to
                    // removeGroup.
                    if (deviceModel != null) {
                        devices.add(deviceModel.getLocaDid());
                    }
                }
                MeshManager2.getInstance().removeGroup(groupModel.getGroupLocalId(), devices, new GroupSubTask.OnGroupConfigListener() {
                    @Override
                    public void onConfig(List<GroupSubTask.GroupSub> entities, boolean result) {
                        // Runs whether result is true or false.
                        HttpManager.getInstance().deleteGroupById(id, callback);
                    }
                });
            } else {
                HttpManager.getInstance().deleteGroupById(id, callback);
            }

        } catch (Exception e) {
            // A failure before or during the mesh call is printed and swallowed, and the callback
            // is not called.
            e.printStackTrace();
        }
    }

    @Override
    public void deleteGroupDIYScene(GroupDIYScene groupDIYScene, ResultCallBack<String> callback) {
        HttpManager.getInstance().updateDiyScene(groupDIYScene, callback);
    }

    @Override
    public void deleteGroupList(List<Integer> groupIds, ResultCallBack callback) {
        try {
            // Builds one GroupSub for each known device of every mesh group in the list, from the
            // group's local id, the device's local id and the value 1. Non-mesh ids add nothing
            // here, and a null groupIds throws inside the try and is only printed.
            List<GroupSubTask.GroupSub> entities = new ArrayList<>();
            for (Integer id : groupIds) {
                if (isMeshGroup(id)) {
                    GroupModel groupModel = GroupDataManager.getInstance().getGroup(id);
                    for (GroupDevice model : groupModel.getGroupDeviceList()) {
                        DeviceModel deviceModel = DeviceDataManager.getInstance().getDevice(model.getDid());
                        if (deviceModel != null) {
                            entities.add(new GroupSubTask.GroupSub(groupModel.getGroupLocalId(), deviceModel.getLocaDid(), 1));
                        }
                    }
                }
            }
            // If no mesh devices were collected, for example when every id is a non-mesh group,
            // the server delete runs directly. Otherwise it runs after the mesh step reports,
            // whatever its result.
            if (entities.size() > 0) {
                MeshManager2.getInstance().subscribeGroupSubs(entities, new GroupSubTask.OnGroupConfigListener() {
                    @Override
                    public void onConfig(List<GroupSubTask.GroupSub> subs, boolean result) {
                        HttpManager.getInstance().deleteGroups(groupIds, callback);
                    }
                });
            } else {
                HttpManager.getInstance().deleteGroups(groupIds, callback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void deleteGroupMixDIYScene(GroupMixDIY mixDIY, ResultCallBack<String> callback) {
        HttpManager.getInstance().updateMixDiy(mixDIY, callback);
    }

    @Override
    public void deleteGroupMixShow(int groupId, int sceneid, ResultCallBack callback) {
        HttpManager.getInstance().removeHomeRoom(groupId, sceneid, callback);
    }

    @Override
    public void deleteGroupShow(int groupId, int sceneid, ResultCallBack callback) {
        HttpManager.getInstance().setTimingEnable(groupId, sceneid, callback);
    }

    @Override
    public void getGroupCustomScene(int groupId, ResultCallBack<List<CustomScene>> callback) {
        HttpManager.getInstance().getCustomScenes(groupId, callback);
    }

    @Override
    public void getGroupCustomSceneV2(int groupId, ResultCallBack<String> callback) {
        HttpManager.getInstance().getSceneJson(groupId, callback);
    }

    @Override
    public void getGroupDIYSceneList(int id, ResultCallBack<GroupMixDIYScene> callback) {
        HttpManager.getInstance().getGroupDiyScene(id, callback);
    }

    @Override
    public void getGroupMixAndShow(int groupId, ResultCallBack<GroupMixAndShow> callback) {
        HttpManager.getInstance().getGroupMixAndShow(groupId, callback);
    }

    @Override
    public void getGroupMixShow(int groupId, int sceneId, ResultCallBack<GroupMixShow> callback) {
        HttpManager.getInstance().getGroupMixShow(groupId, sceneId, callback);
    }

    @Override
    public void getGroupShow(int groupId, int sceneId, ResultCallBack<GroupShow> callback) {
        HttpManager.getInstance().getGroupShow(groupId, sceneId, callback);
    }

    @Override
    public void registerGroupStatusListener(OnGroupStatusListener listener) {
        // Listeners are kept by ListenerManager under the OnGroupStatusListener class.
        // unRegisterGroupStatusListener removes them under the same key.
        ListenerManager.getInstance().addListener(OnGroupStatusListener.class, listener);
    }

    @Override
    public void repairGroup(int id, ResultCallBack callback) {
        // Mesh groups are repaired with the same subscription sync as syncMeshGroup. Other groups
        // are repaired by a server call.
        if (isMeshGroup(id)) {
            syncMeshGroup(id, callback);
        } else {
            HttpManager.getInstance().repairGroup(id, callback);
        }
    }

    @Override
    public void setColorfulLightDIYScene(int id, boolean filter, Map<String, Object> map, ResultCallBack callback) {
        // Addresses the command to the given id with destination type 1, the caller's filter flag
        // and a timeout of 7000.
        CmdParameter cmdParameter = new CmdParameter.Builder()
                .setDestType(1)
                .setFilter(filter)
                .setDestId(id)
                .setTimeout(7000)
                .create();
        CmdSender.getInstance().sendSetFromMap(1, cmdParameter, map, new ParseManager.CommandCallback() {
            @Override
            public void callback(String message, int errorCode) {
                // A null callback still lets the command run, but its result is dropped.
                if (callback == null) {
                    return;
                }
                // The command layer's codes are mapped as follows: -1 is success and 0 becomes
                // ERROR_103. Any other code is passed on as text with its hint, so code 12 gives
                // onError("12", Error.getError(12).getHint()).
                if (errorCode == -1) {
                    callback.onSuccess(null);
                } else if (errorCode == 0) {
                    callback.onError(Error.ERROR_103.getCodeStr(), Error.ERROR_103.getHint());
                } else {
                    callback.onError(errorCode + "", Error.getError(errorCode).getHint());
                }
            }
        });
    }

    @Override
    public void setGroupCustomScene(int groupId, Map<String, Object> map, ResultCallBack<CustomScene> callback) {
        HttpManager.getInstance().getCustomScene(groupId, map, callback);
    }

    @Override
    public void setGroupCustomSceneV2(int groupId, Map<String, Object> map, ResultCallBack<String> callback) {
        HttpManager.getInstance().submitWisdom(groupId, map, callback);
    }

    @Override
    public void syncMeshGroup(int id, ResultCallBack callback) {
        // Non-mesh or unknown ids fail with ERROR_103 instead of going to the server. On this path
        // callback must be non-null.
        if (isMeshGroup(id)) {
            GroupModel model = GroupDataManager.getInstance().getGroup(id);
            List<Integer> addMeshIds = new ArrayList<>();
            List<Integer> removeMeshIds = new ArrayList<>();
            List<Integer> initMeshIds = new ArrayList<>();
            // device status 2: to add, 4: to remove, 5: to re-init
            for (GroupDevice groupDevice : model.getGroupDeviceList()) {
                if (groupDevice.getGroupDeviceStatus() == 2) {
                    // Device ids are turned into local ids with getLocalDidOrId before they reach
                    // the mesh layer.
                    addMeshIds.add(DeviceDataManager.getInstance().getLocalDidOrId(groupDevice.getDid()));
                } else if (groupDevice.getGroupDeviceStatus() == 4) {
                    removeMeshIds.add(DeviceDataManager.getInstance().getLocalDidOrId(groupDevice.getDid()));
                } else if (groupDevice.getGroupDeviceStatus() == 5) {
                    initMeshIds.add(DeviceDataManager.getInstance().getLocalDidOrId(groupDevice.getDid()));
                }
            }

            // Additions and removals run first. GroupDeleteCallback then re-initialises the
            // status-5 devices, if any, before reporting to the server.
            MeshManager2.getInstance().updateGroupSubs(model.getGroupLocalId(), addMeshIds, removeMeshIds, new GroupDeleteCallback(this, initMeshIds, id, callback));
        } else {
            callback.onError(Error.ERROR_103.getCodeStr(), Error.ERROR_103.getHint());
        }
    }

    @Override
    public void unRegisterGroupStatusListener(OnGroupStatusListener listener) {
        ListenerManager.getInstance().removeListener(OnGroupStatusListener.class, listener);
    }

    @Override
    public void updateGroup(int groupId, int[] addList, int[] deleteList, String gName, UpdateType type, ResultCallBack callback) {
        try {
            // For a mesh group the server is updated first. Only when that succeeds does
            // GroupUpdateCallback change the mesh subscriptions and report them back. Non-mesh
            // groups need the server call alone.
            if (isMeshGroup(groupId)) {
                HttpManager.getInstance().updateGroupDevices(groupId, addList, deleteList, gName, type, new GroupUpdateCallback(this, groupId, type, addList, deleteList, callback, gName));
            } else {
                HttpManager.getInstance().updateGroup(groupId, addList, deleteList, gName, type, callback);
            }
        } catch (Exception e) {
            // Exceptions are printed and swallowed without calling the callback.
            e.printStackTrace();
        }
    }

    @Override
    public void updateGroupAttrs(int groupId, int routerId, Map<String, String> attrs, ResultCallBack callback) {
        HttpManager.getInstance().getGroupProperty(groupId, routerId, attrs, callback);
    }

    @Override
    public void updateGroupDIYScene(GroupDIYScene groupDIYScene, ResultCallBack<String> callback) {
        HttpManager.getInstance().saveDiyScene(groupDIYScene, callback);
    }

    @Override
    public void updateGroupMixDIYScene(GroupMixDIY groupMixDIY, ResultCallBack<String> callback) {
        HttpManager.getInstance().saveMixDiy(groupMixDIY, callback);
    }

    @Override
    public void updateGroupMixShow(GroupMixShow groupMixShow, ResultCallBack callback) {
        HttpManager.getInstance().createGroupMixShow(groupMixShow, callback);
    }

    @Override
    public void updateGroupShow(GroupShow groupShow, ResultCallBack callback) {
        HttpManager.getInstance().createGroupShow(groupShow, callback);
    }

    /**
     * A group missing from GroupDataManager counts as non-mesh, so unknown ids take the HTTP or
     * error paths.
     */
    private boolean isMeshGroup(int id) {
        GroupModel groupModel = GroupDataManager.getInstance().getGroup(id);
        if (groupModel != null) {
            return groupModel.isMeshGroup();
        }
        return false;
    }

    /**
     * Creates the group on the server first. GroupAddCallback then reads the returned ids and
     * starts the mesh configuration, so the mesh step never runs if the server call fails.
     */
    private void addMeshGroup(int[] deviceIds, String gName, String url, int localGroupId, ResultCallBack<GroupModel> callback) {
        HttpManager.getInstance().createGroupWithIds(gName, url, localGroupId, deviceIds, new GroupAddCallback(this, deviceIds, gName, url, callback));
    }

}
