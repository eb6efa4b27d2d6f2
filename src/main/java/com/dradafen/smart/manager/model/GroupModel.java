/*
 * Describes one device group, persisted through LitePal, with its member list kept in two forms:
 * the JSON text groupDeviceData and the decoded list groupDeviceList. getGroupDeviceList decodes
 * the text lazily on first use, and addGroupDevice, removeGroupDevice and setGroupDeviceList write
 * the list back to JSON after each change so the text stays in step. getDeviceNum derives the
 * count from that list, and setGroupAttrs merges into an existing attribute map instead of
 * replacing it.
 */
package com.dradafen.smart.manager.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.LitePalSupport;

public class GroupModel extends LitePalSupport {
    public static final int GROUP_DEVICE_INITING =0;
    public static final int GROUP_DEVICE_ADDING =2;
    public static final int GROUP_DEVICE_REMOVEING =4;
    public static final int GROUP_DEVICE_OVERFLOW =5;

    private String attrs;
    private long createTime;
    private int deviceNum;
    private int editUserId;
    private int groupInfoStatus;
    private int groupType;
    private int hid;
    private int id;
    private int sortNum;
    private int updateNum;
    private int userId;
    /**
     * 组成员Id
     */
    private String groupDeviceData;
    /**
     * 分组Id
     */
    private int groupId;
    private int groupLocalId;
    private String groupName;
    private String groupIcon;
    /**
     * Decoded cache of groupDeviceData; once non-null it is what the mutators and getters use, and
     * later setGroupDeviceData calls do not refresh it.
     */
    private List<GroupDevice> groupDeviceList;

    private int roomId;
    private int homeId;

    private int unDefaultRoomSortNum;
    private String groupPid;
    private String groupCmdStatus;
    private int groupLinkType;
    private LinkedHashMap<String,String> groupAttrs;

    /**
     * Starts as an empty map, so getGroupProperty returns non-null unless setGroupProperty is
     * given null.
     */
    private Map<String, String> groupProperty = new HashMap<>();

    /**
     * Works only on a list that is already loaded: it does not call getGroupDeviceList, so a model
     * holding only groupDeviceData is left unchanged. There is no duplicate check, so adding did 7
     * twice gives two entries.
     */
    public void addGroupDevice(int id) {
        if (groupDeviceList != null) {
            groupDeviceList.add(new GroupDevice(id));
            groupDeviceData = new Gson().toJson(groupDeviceList);
        }
    }

    public String getAttrs() {
        return attrs;
    }


    public long getCreateTime() {
        return createTime;
    }

    /**
     * Counts through getGroupDeviceList, which may decode the JSON, and overwrites deviceNum with
     * that size; with no list and no data it returns 0 even after setDeviceNum(5).
     */
    public int getDeviceNum() {
        if(getGroupDeviceList()!= null){
            deviceNum = getGroupDeviceList().size();
            return deviceNum;
        }

        return 0;
    }

    public int getEditUserId() {
        return editUserId;
    }

    public LinkedHashMap<String, String> getGroupAttrs() {
        return groupAttrs;
    }


    public String getGroupCmdStatus() {
        return groupCmdStatus;
    }

    public String getGroupDeviceData() {
        return groupDeviceData;
    }

    /**
     * Linear scan that matches on did alone and returns the first position found, or -1;
     * groupDeviceList must already be loaded, which removeGroupDevice checks before calling.
     */
    public int getGroupDeviceIndex(int groupId, int did) {
        for (int i = 0; i < groupDeviceList.size(); i++) {
            if (groupDeviceList.get(i).getDid() == did) {
                return i;
            }
        }
        return -1;
    }

    public List<GroupDevice> getGroupDeviceList() {
        if (groupDeviceList == null && groupDeviceData != null) {
            // The TypeToken carries the generic element type, so Gson builds GroupDevice objects
            // rather than plain maps.
            Type type = (new TypeToken<List<GroupDevice>>() {
            }).getType();
            groupDeviceList = new Gson().fromJson(groupDeviceData, type);
        }
        return groupDeviceList;
    }

    public String getGroupIcon() {
        return groupIcon;
    }

    public int getGroupId() {
        return groupId;
    }

    public int getId() {
        return id;
    }

    public int getGroupInfoStatus() {
        return groupInfoStatus;
    }
    public int getGroupLocalId() {
        return groupLocalId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGroupPid() {
        return groupPid;
    }

    public Map<String, String> getGroupProperty() {
        return groupProperty;
    }

    public int getGroupType() {
        return groupType;
    }

    public int getHid() {
        return hid;
    }

    public int getHomeId() {
        return homeId;
    }

    public int getLinkType() {
        return groupLinkType;
    }

    public int getRoomId() {
        return roomId;
    }

    public int getSortNum() {
        return sortNum;
    }

    public int getUnDefaultRoomSortNum() {
        return unDefaultRoomSortNum;
    }

    public int getUpdateNum() {
        return updateNum;
    }

    public int getUserId() {
        return userId;
    }

    public boolean isMeshGroup() {
        return getGroupType() == 1;
    }

    /**
     * Removes only the first entry with this did, and only when the list is loaded and the did is
     * present; index is an int, so List.remove(int) drops by position, not by object. The JSON is
     * rewritten only after an actual removal.
     */
    public void removeGroupDevice(int id) {
        if (groupDeviceList != null) {
            int index = getGroupDeviceIndex(groupId,id);
            if (index != -1) {
                groupDeviceList.remove(index);
                groupDeviceData = new Gson().toJson(groupDeviceList);
            }
        }
    }

    public void setAttrs(String attrs) {
        this.attrs = attrs;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDeviceNum(int deviceNum) {
        this.deviceNum = deviceNum;
    }

    public void setEditUserId(int editUserId) {
        this.editUserId = editUserId;
    }

    /**
     * The first call keeps the given map itself; later calls copy its entries in, overwriting
     * equal keys and keeping the rest. Example: held {a=1, b=2} merged with {b=3, c=4} becomes
     * {a=1, b=3, c=4}, and null is accepted only while no map is held.
     */
    public void setGroupAttrs(LinkedHashMap<String, String> groupAttrs) {
        if (this.groupAttrs == null) {
            this.groupAttrs = groupAttrs;
        }else {
            Iterator<String> iterator = groupAttrs.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                this.groupAttrs.put(key,groupAttrs.get(key));
            }
        }
    }


    public void setGroupCmdStatus(String groupCmdStatus) {
        this.groupCmdStatus = groupCmdStatus;
    }

    /**
     * Replaces only the text; if the list was already decoded it stays as it was, so use
     * setGroupDeviceList once the list is loaded.
     */
    public void setGroupDeviceData(String groupDeviceData) {
        this.groupDeviceData = groupDeviceData;
    }

    public void setGroupDeviceList(List<GroupDevice> groupDeviceList) {
        // The JSON is written before the list is stored; Gson writes a null list as the text
        // "null", which decodes back to a null list.
        this.groupDeviceData = new Gson().toJson(groupDeviceList);
        this.groupDeviceList = groupDeviceList;
    }

    public void setGroupIcon(String groupIcon) {
        this.groupIcon = groupIcon;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setGroupInfoStatus(int groupInfoStatus) {
        this.groupInfoStatus = groupInfoStatus;
    }

    public void setGroupLocalId(int groupLocalId) {
        this.groupLocalId = groupLocalId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setGroupPid(String groupPid) {
        this.groupPid = groupPid;
    }

    public void setGroupProperty(Map<String, String> groupProperty) {
        this.groupProperty = groupProperty;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public void setHid(int hid) {
        this.hid = hid;
    }
    public void setHomeId(int homeId) {
        this.homeId = homeId;
    }

    public void setLinkType(int groupLinkType) {
        this.groupLinkType = groupLinkType;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    public void setUnDefaultRoomSortNum(int unDefaultRoomSortNum) {
        this.unDefaultRoomSortNum = unDefaultRoomSortNum;
    }

    public void setUpdateNum(int updateNum) {
        this.updateNum = updateNum;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
