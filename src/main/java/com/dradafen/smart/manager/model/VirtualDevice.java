/*
 * Describes one virtual device record stored through LitePal: its room placement and two sort
 * positions, owning ids, a link to a main device, remote and brand numbers, button data and a few
 * numeric settings. The class is a plain holder, and every method is a getter or setter with no
 * checks. Any value, including null strings and zero ids, is accepted and stored as given, and
 * unset fields keep Java defaults of 0 or null.
 */
package com.dradafen.smart.manager.model;

import java.util.List;

import org.litepal.crud.LitePalSupport;

/**
 * Fields have no access modifier, so other classes in this package can read and write them
 * directly, bypassing the accessors.
 */
public class VirtualDevice extends LitePalSupport {
    /**
     * As in other LitePal models, a field named id serves as the primary key.
     */
    int id;
    int roomId;
    String roomName;
    /**
     * sortNum and unDefaultRoomSortNum are independent orderings. Both start at 0, so records tie
     * until each value is set.
     */
    int sortNum;
    int unDefaultRoomSortNum;
    long createTime; //创建时间
    int virtualId;
    int type;
    int cityId;
    int hid;
    int mainDeviceId;
    String mainDeviceName;
    String deviceType;
    int remoteId;
    String deviceName;
    int brandId;
    /**
     * Button data is held twice, as this string and as customizeInfoList. Nothing here converts
     * one into the other, so keeping them consistent is up to callers.
     */
    String buttonList;
    List<IRButton> customizeInfoList;
    int spId;
    int version;
    int frequency;

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public String getButtonList() {
        return buttonList;
    }

    public void setButtonList(String buttonList) {
        this.buttonList = buttonList;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * Returns the stored list itself, so changes made through the returned reference change this
     * object.
     */
    public List<IRButton> getCustomizeInfoList() {
        return customizeInfoList;
    }

    /**
     * Keeps the caller's list reference without copying it, so later changes to that list show up
     * here.
     */
    public void setCustomizeInfoList(List<IRButton> customizeInfoList) {
        this.customizeInfoList = customizeInfoList;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public int getFrequency() {
        return frequency;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public int getHid() {
        return hid;
    }

    public void setHid(int hid) {
        this.hid = hid;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getMainDeviceId() {
        return mainDeviceId;
    }

    public void setMainDeviceId(int mainDeviceId) {
        this.mainDeviceId = mainDeviceId;
    }

    public String getMainDeviceName() {
        return mainDeviceName;
    }

    public void setMainDeviceName(String mainDeviceName) {
        this.mainDeviceName = mainDeviceName;
    }

    public int getRemoteId() {
        return remoteId;
    }

    public void setRemoteId(int remoteId) {
        this.remoteId = remoteId;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public int getSortNum() {
        return sortNum;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    public int getSpId() {
        return spId;
    }

    public void setSpId(int spId) {
        this.spId = spId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getUnDefaultRoomSortNum() {
        return unDefaultRoomSortNum;
    }

    public void setUnDefaultRoomSortNum(int unDefaultRoomSortNum) {
        this.unDefaultRoomSortNum = unDefaultRoomSortNum;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getVirtualId() {
        return virtualId;
    }

    public void setVirtualId(int virtualId) {
        this.virtualId = virtualId;
    }
}
