package com.dradafen.smart.manager.model;

import com.dradafen.iot.data.result.RoomInfo;

import org.litepal.crud.LitePalSupport;

/**
 * LitePal entity for one room of a home. DatabaseManager looks rooms up by userId, homeId and
 * roomId. equals is not overridden, so two RoomModel objects are equal only when they are the
 * same object (RoomCache relies on that).
 */
public class RoomModel extends LitePalSupport {
    private int id;
    private int userId;
    private int homeId;
    private int roomId;
    private String roomName;
    private String roomIcon;
    private int roomType;
    private int sortNum;
    private long createTime;
    private int regionCode;

    /**
     * Copies a room from the server. userId and regionCode are not in RoomInfo; callers stamp
     * them afterwards.
     */
    public RoomModel toRoomModel(RoomInfo roomInfo) {
        setHomeId(roomInfo.getHid());
        setRoomId(roomInfo.getRoomId());
        setRoomName(roomInfo.getRoomName());
        setRoomIcon(roomInfo.getRoomIcon());
        setRoomType(roomInfo.getRoomType());
        setSortNum(roomInfo.getSortNum());
        setCreateTime(roomInfo.getCreateTime());
        return this;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getHomeId() {
        return homeId;
    }

    public void setHomeId(int homeId) {
        this.homeId = homeId;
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

    public String getRoomIcon() {
        return roomIcon;
    }

    public void setRoomIcon(String roomIcon) {
        this.roomIcon = roomIcon;
    }

    public int getRoomType() {
        return roomType;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public int getSortNum() {
        return sortNum;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(int regionCode) {
        this.regionCode = regionCode;
    }
}
