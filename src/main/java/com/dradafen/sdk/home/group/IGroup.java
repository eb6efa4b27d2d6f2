/*
 * Declares group operations: creating, updating, repairing, syncing and deleting device groups,
 * managing their shows, mix shows, DIY and custom scenes, and status listeners. Every method
 * returns void; all but the listener pair report through a ResultCallBack, typed where a result
 * model is delivered.
 */
package com.dradafen.sdk.home.group;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.UpdateType;
import com.dradafen.smart.bean.result.GroupDIYScene;
import com.dradafen.smart.bean.result.GroupMixAndShow;
import com.dradafen.smart.bean.result.GroupMixDIY;
import com.dradafen.smart.bean.result.GroupMixDIYScene;
import com.dradafen.smart.bean.result.GroupMixShow;
import com.dradafen.smart.bean.result.GroupShow;
import com.dradafen.smart.manager.cmd.req.CustomScene;
import com.dradafen.smart.manager.model.GroupModel;

import java.util.List;
import java.util.Map;

/**
 * group interface
 */

public interface IGroup {

   void deleteGroup(int groupId, ResultCallBack callback);

    /**
     * Batch form of deleteGroup: a list of group ids with a single callback.
     */
    void deleteGroupList(List<Integer> groupIds, ResultCallBack callback);

    /**
     * Delivers shows and mix shows together for a group, while getGroupShow and getGroupMixShow
     * each need a specific show or mix id.
     */
    void getGroupMixAndShow(int groupId, ResultCallBack<GroupMixAndShow> callback);

    void addGroupShow(GroupShow groupShow, ResultCallBack callback);

    void addGroupMixShow(GroupMixShow groupMixShow, ResultCallBack callback);

    void updateGroupShow(GroupShow groupShow, ResultCallBack callback);

    void updateGroupMixShow(GroupMixShow groupMixShow, ResultCallBack callback);

    /**
     * Shows are addressed by group id plus show id.
     */
    void deleteGroupShow(int groupId, int showId, ResultCallBack callback);

    void deleteGroupMixShow(int groupId, int mixId, ResultCallBack callBack);

    void getGroupShow(int groupId, int showId, ResultCallBack<GroupShow> callback);

    void getGroupMixShow(int groupId, int mixId, ResultCallBack<GroupMixShow> callback);

    /**
     *  setColorfulLightDIYScene 彩灯接口
     *  addMode 添加或者修改
     */
     void setColorfulLightDIYScene(int groupId,boolean addMode,Map<String,Object> params,ResultCallBack callback);

    /**
     * Takes the scene as a key-value map and delivers a CustomScene, whereas setGroupCustomSceneV2
     * delivers a String.
     */
    void setGroupCustomScene(int groupId,Map<String,Object> params,ResultCallBack<CustomScene> callback);

    void updateGroupDIYScene(GroupDIYScene scene,ResultCallBack<String> callBack);

    void updateGroupMixDIYScene(GroupMixDIY groupMixDIY,ResultCallBack<String> callBack);

    void deleteGroupDIYScene(GroupDIYScene scene,ResultCallBack<String> callBack);

    void deleteGroupMixDIYScene(GroupMixDIY groupMixDIY,ResultCallBack<String> callBack);


    /**
     * Delivers a String, where getGroupCustomScene delivers a list of CustomScene.
     */
    void getGroupCustomSceneV2(int groupId, ResultCallBack<String> callBack);

    void setGroupCustomSceneV2(int groupId, Map<String,Object> params,ResultCallBack<String> callback);

    /**
     * Attributes are string pairs aimed at one show of the group.
     */
    void updateGroupAttrs(int groupId,int showId,Map<String,String> attrs,ResultCallBack callBack);

    void getGroupCustomScene(int groupId, ResultCallBack<List<CustomScene>> callback);

    void getGroupDIYSceneList(int groupId, ResultCallBack<GroupMixDIYScene> callback);

    /**
     * Overloads below add subType, then pid, and the last one omits type; each delivers a
     * GroupModel.
     */
    void addGroup(int[] deviceIdList,String name,String icon,int type, ResultCallBack<GroupModel> callback);

    void addGroup(int[] deviceIdList,String name,String icon,int type, int subType, ResultCallBack<GroupModel> callback);

    void addGroup(int[] deviceIdList,String name,String icon,int type, int subType, int pid, ResultCallBack<GroupModel> callback);

    void addGroup(int[] deviceIdList,String name,String icon, ResultCallBack<GroupModel> callback);


    /**
     * Adds and removes devices in one call, also taking a name and an UpdateType.
     */
    void updateGroup(int groupId,int[] addDeviceIdList,int[] deleteDeviceIdList,String name, UpdateType updateType, ResultCallBack callback);

    /**
     * repair group
     * @param groupId
     * @param callBack
     */
    void repairGroup(int groupId, ResultCallBack callBack);


    void registerGroupStatusListener(OnGroupStatusListener l);

    void unRegisterGroupStatusListener(OnGroupStatusListener l);

    /**
     * 同步化合效果的组
     * @param groupId
     * @param callback
     */
    void syncMeshGroup(int groupId, ResultCallBack callback);
}
