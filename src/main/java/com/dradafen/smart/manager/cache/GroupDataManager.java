/*
 * Keeps the current home's groups in memory as a list sorted by create time, plus a map from group
 * id to list position, and mirrors changes to the database. The singleton loads on first use: it
 * reads the groups for the SDK's home id, deletes duplicate group ids, sorts, then rebuilds the
 * map. Adds, updates and deletions edit the list first and then the database. Any step that moves
 * or removes entries must be followed by rebuildIndex, because lookups go only through the map.
 * clear drops the instance, so the next getInstance reloads from scratch.
 */
package com.dradafen.smart.manager.cache;

import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.manager.DatabaseManager;
import com.dradafen.smart.manager.model.GroupDevice;
import com.dradafen.smart.manager.model.GroupModel;
import app.helper.AppHelper;
import app.sdk.SmartSdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GroupDataManager
{
    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a
     * half-built manager.
     */
    private static volatile GroupDataManager instance = null;
    private List<GroupModel> groups = null;
    /**
     * Must match groups position by position; indexOf trusts it without checking the list, so a
     * stale entry yields the wrong group or an out-of-range index.
     */
    private Map< /* group id */Integer, /* index */Integer> groupIndex = null;

    private GroupDataManager()
    {
        loadGroups();
    }

    /**
     * Deletes, from both the list and the database, each group whose group id matches an earlier
     * entry in the list. Any exception is printed and swallowed so that loading
     * still goes on.
     */
    private void deleteDuplicateData2()
    {
        try
        {
            LogUtil.d("GroupDataManager", "deleteDuplicateData() called");
            // Holds the first group seen for each group id; each later group is checked against
            // every entry by a linear scan, so the pass is quadratic in the list size.
            Set set = new HashSet();
            // Duplicates are gathered here and deleted only after the loop, because deleteGroup
            // removes from the very list being iterated and would otherwise raise a
            // ConcurrentModificationException.
            List list = new ArrayList();
            for (GroupModel GroupModel : getGroupList())
            {
                boolean flag = false;
                for (Object g : set)
                {
                    GroupModel gr = (GroupModel) g;
                    if (gr.getGroupId() == GroupModel.getGroupId())
                        flag = true;
                }
                if (!flag)
                    set.add(GroupModel);
                else
                    list.add(GroupModel);
            }
            for (GroupModel GroupModel : (List<GroupModel>) list)
                deleteGroup(GroupModel);
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }

    public static GroupDataManager getInstance()
    {
        // The unsynchronized check keeps later calls lock-free; the second check stops two threads
        // that both saw null from each building a manager.
        if (instance == null)
            synchronized (GroupDataManager.class)
            {
                if (instance == null)
                    instance = new GroupDataManager();
            }
        return instance;
    }

    private void rebuildIndex()
    {
        // A fresh map is built each time; when two groups share an id, the later position wins.
        groupIndex = new HashMap<Integer, Integer>();
        for (int i = 0; i < groups.size(); i++)
        {
            GroupModel group = groups.get(i);
            groupIndex.put(group.getGroupId(), i);
        }
    }

    public void addGroup3(GroupModel groupModel)
    {
        int id = groupModel.getGroupId();
        // A group id already in the map is treated as an update, so adding the same group again
        // replaces the cached entry instead of duplicating it.
        if (groupIndex != null ? groupIndex.containsKey(id) : false)
        {
            updateGroup(groupModel);
        }
        else
        {
            groupModel.save();
            // The new group is indexed at the end, e.g. position 3 when three groups are cached,
            // but the sort below can move it, so the map is only correct after rebuildIndex.
            groupIndex.put(groupModel.getGroupId(), getGroupList().size());
            getGroupList().add(groupModel);
            LogUtil.d("GroupDataManager", "addGroup() called with: model.save(); = [" + groupModel + "]  数据库id=" + groupModel.getId() + " size = " + getGroupList().size());
            try
            {
                // A sort failure is printed and ignored; the index is still rebuilt for whatever
                // order the list is in.
                Collections.sort(getGroupList(), new GroupCreateTimeComparator(this));
            }
            catch (Exception ee)
            {
                ee.printStackTrace();
            }

            rebuildIndex();
        }
    }

    public void deleteGroup(GroupModel groupModel)
    {
        // Removes by equals and deletes the database row by its database id; the index map is left
        // unchanged, so callers must rebuild it.
        LogUtil.e("GroupDataManager", "deleteGroupById() called with: model = [" + groupModel + "]");
        getGroupList().remove(groupModel);
        DatabaseManager.getInstance().deleteGroupById(groupModel.getId());
    }

    public void loadGroups()
    {
        int homeId = SmartSdk.getInstance().getHomeId();
        // Duplicates are removed before sorting and indexing, so the map never points at a deleted
        // entry.
        groups = DatabaseManager.getInstance().findGroups(homeId);
        deleteDuplicateData2();
        try
        {
            Collections.sort(getGroupList(), new GroupCreateTimeComparator(this));
        }
        catch (Exception ee)
        {
            ee.printStackTrace();
        }

        rebuildIndex();
    }

    public GroupModel getGroup(int groupId)
    {
        int index = indexOf(groupId);
        // An unknown id gives null instead of throwing.
        return index != -1 ? getGroupList().get(index) : null;
    }

    public void updateGroupList2(List<GroupModel> groupList)
    {
        LogUtil.d("GroupDataManager", AppHelper.newBuilder("updateGroupList() called with: list = [")
                .append(groupList.size()).append("]")
                .toString());
        // Each incoming group is added or, if its id is already cached, replaces the cached one.
        for (GroupModel groupModel : groupList)
            addGroup3(groupModel);
        // Ids are collected first and deleted afterwards, since deleteGroupById2 removes from the
        // list being scanned; a cached group survives only if the incoming list contains an equal
        // GroupModel.
        List<Integer> toDelete = new ArrayList<>();
        for (GroupModel groupModel : getGroupList())
            if (!groupList.contains(groupModel))
                toDelete.add(groupModel.getGroupId());
        for (Integer integer : toDelete)
        {
            LogUtil.d("GroupDataManager", "deleteDeviceList() called with: integer = [" + integer + "]");
            deleteGroupById2(integer);
        }
        deleteDuplicateData2();
    }

    public void updateGroup(GroupModel group)
    {
        if (group != null)
        {
            int index = indexOf(group.getGroupId());
            // A group that is not cached is ignored and nothing is written.
            if (index != -1)
            {
                // Carries the cached entry's database id onto the incoming model, so the database
                // update hits the existing row.
                int id = getGroupList().get(index).getId();
                group.setId(id);

                getGroupList().set(index, group);
                DatabaseManager.getInstance().updateGroup(id, group);
            }
        }
    }

    public void deleteGroups(List<Integer> groupIds)
    {
        for (Integer integer : groupIds)
            deleteGroupById2(integer);
    }

    private int indexOf(int groupId)
    {
        // Returns -1 when the id is absent or the map was never built; a lookup failure is printed
        // and also yields -1.
        int index = -1;
        try
        {
            if (groupIndex != null ? groupIndex.containsKey(groupId) : false)
                index = groupIndex.get(groupId);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return index;
    }

    public void createGroup(int groupId, int[] deviceIds, String groupName, String groupPid, int groupLocalId)
    {
        // The group goes through addGroup3, so a group id that is already cached updates that
        // group instead of adding a new one; no create time is set here.
        GroupModel groupModel = new GroupModel();
        groupModel.setGroupId(groupId);
        groupModel.setGroupName(groupName);
        groupModel.setGroupLocalId(groupLocalId);
        List<GroupDevice> groupDevices = new ArrayList<>();
        //遍历设备 id 数组
        for (int i = 0; i < deviceIds.length; i++)
        {
            groupDevices.add(new GroupDevice(deviceIds[i]));

        }
        groupModel.setGroupDeviceList(groupDevices);
        groupModel.setGroupPid(groupPid);

        GroupDataManager.getInstance().addGroup3(groupModel);
    }

    public List<GroupModel> getGroupList()
    {
        // Reloads lazily whenever the list is null, e.g. after clear.
        if (groups == null)
            loadGroups();
        return groups;
    }

    public void updateGroupName(int groupId, String groupName)
    {
        GroupModel groupModel = getGroup(groupId);
        if (groupModel != null)
        {
            groupModel.setGroupName(groupName);
            updateGroup(groupModel);
        }
    }

    public void updateGroupDevices(int groupId, int[] deviceIds, int[] deleteIds)
    {
        GroupModel groupModel = getGroup(groupId);
        if (groupModel != null)
        {
            for (int i = 0; i < deviceIds.length; i++)
            {
                int deviceId = deviceIds[i];
                // A device id that is already in the group's device list is skipped; removals run
                // only after all additions.
                boolean exsit = false;
                GroupModel group = getGroup(groupId);
                if (group != null)
                    for (GroupDevice d : group.getGroupDeviceList())
                        if (d.getDid() == deviceId)
                            exsit = true;
                // 不存在才添加
                if (!exsit)
                    groupModel.addGroupDevice(deviceIds[i]);
            }

            for (int i = 0; i < deleteIds.length; i++)
            {
                groupModel.removeGroupDevice(deleteIds[i]);
            }

            // A single updateGroup persists both the additions and the removals.
            updateGroup(groupModel);
        }
    }

    public void updateDeviceStatus(int groupId, int deviceId, int status)
    {
        GroupModel groupModel = getGroup(groupId);
        if (groupModel != null)
        {
            for (GroupDevice od : groupModel.getGroupDeviceList())
            {
                // Only the first matching device changes, and only in memory; nothing is written
                // to the database here.
                if (od.getDid() == deviceId)
                {
                    od.setGroupDeviceStatus(status);
                    break;
                }
            }
        }
    }

    public void deleteGroupById2(int groupId)
    {
        // Reads the map directly, so the index must already have been built.
        int index = groupIndex.containsKey(groupId) ? groupIndex.get(groupId) : -1;
        if (index != -1)
        {
            // 刷新数据源
            getGroupList().remove(index);
            // 刷新map
            rebuildIndex();
        }
        // The database delete runs even when the group was not cached.
        DatabaseManager.getInstance().deleteGroupsByGroupId(groupId);
    }

    public void clear()
    {
        // Does nothing if groups were never loaded; otherwise it empties the list and map and
        // drops the singleton, so the next getInstance reloads for the current home id.
        if (groups != null)
        {
            groups.clear();
            groupIndex.clear();
            groups = null;

            instance = null;
        }
    }
}
