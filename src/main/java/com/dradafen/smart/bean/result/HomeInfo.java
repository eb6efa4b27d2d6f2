/*
 * Gathers the data returned for one home into one object: counts, ids, display strings, and lists
 * of rooms, members, devices, virtual devices, edge entries and groups. These element types come
 * from this package, the manager model package and the iot data package. Every field is only
 * stored and returned. roomCount and deviceCount are kept apart from the lists, so nothing here
 * keeps them equal to the list sizes. Every list field starts null and is shared by reference
 * through its getter and setter.
 */
package com.dradafen.smart.bean.result;

import com.dradafen.iot.data.result.RoomInfo;

import com.dradafen.smart.manager.model.GroupModel;
import com.dradafen.smart.manager.model.VirtualDevice;

import java.util.List;

public class HomeInfo {

    /**
     * Kept and returned as a plain String; no accessor here alters it.
     */
    private String secKey;
    private List<EdgeResult> edgeList;
    private List<VirtualDevice> deviceVirtualList;


    /**
     * Counts are independent of roomInfoList and deviceInfoList; after a list is replaced, its
     * count changes only if the matching setter is also called.
     */
    private int roomCount;
    private int deviceCount;
    /**
     * Held in a long rather than an int, so values beyond the int range fit without overflow.
     */
    private long createDate;
    private int hid;
    private int userType;

    private List<DeviceData> deviceInfoList;
    private List<GroupModel> groupList;

    /**
     * These accessors come before the field's declaration further down, which Java allows because
     * method bodies may use any field of the class.
     */
    public List<RoomInfo> getRoomInfoList() {
        return roomInfoList;
    }

    public void setRoomInfoList(List<RoomInfo> roomInfoList) {
        this.roomInfoList = roomInfoList;
    }

    private List<RoomInfo> roomInfoList;
    //用户
    private int userId;
//家庭
    private String homeLocation;
    /**
     * Stored as an int rather than a boolean, so it keeps whatever number the filling code sets.
     */
    private int homeCurrent;
    private String homeName;
    private String homeWallpaper;
    private int status;
    /**
     * Null until set; callers iterating it should allow for that, as for every list field in this
     * class.
     */
    private List<MemberInfo> memberList;

    public int getRoomCount() {
        return roomCount;
    }

    public void setRoomCount(int roomCount) {
        this.roomCount = roomCount;
    }

    public int getDeviceCount() {
        return deviceCount;
    }

    public void setDeviceCount(int deviceCount) {
        this.deviceCount = deviceCount;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }



    public int getHid() {
        return hid;
    }

    public void setHid(int hid) {
        this.hid = hid;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getHomeLocation() {
        return homeLocation;
    }

    public void setHomeLocation(String homeLocation) {
        this.homeLocation = homeLocation;
    }

    public int getHomeCurrent() {
        return homeCurrent;
    }

    public void setHomeCurrent(int homeCurrent) {
        this.homeCurrent = homeCurrent;
    }

    public String getHomeName() {
        return homeName;
    }

    public void setHomeName(String homeName) {
        this.homeName = homeName;
    }

    public String getHomeWallpaper() {
        return homeWallpaper;
    }

    public void setHomeWallpaper(String homeWallpaper) {
        this.homeWallpaper = homeWallpaper;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<MemberInfo> getMemberList() {
        return memberList;
    }

    public void setMemberList(List<MemberInfo> memberList) {
        this.memberList = memberList;
    }

    public List<DeviceData> getDeviceInfoList() {
        return deviceInfoList;
    }

    public void setDeviceInfoList(List<DeviceData> deviceInfoList) {
        this.deviceInfoList = deviceInfoList;
    }

    public List<GroupModel> getGroupList() {
        return groupList;
    }

    public void setGroupList(List<GroupModel> groupList) {
        this.groupList = groupList;
    }

    public String getSecKey() {
        return secKey;
    }

    public void setSecKey(String secKey) {
        this.secKey = secKey;
    }

    public List<EdgeResult> getEdgeList() {
        return edgeList;
    }

    public void setEdgeList(List<EdgeResult> edgeList) {
        this.edgeList = edgeList;
    }

    public List<VirtualDevice> getDeviceVirtualList() {
        return deviceVirtualList;
    }

    public void setDeviceVirtualList(List<VirtualDevice> deviceVirtualList) {
        this.deviceVirtualList = deviceVirtualList;
    }
}
