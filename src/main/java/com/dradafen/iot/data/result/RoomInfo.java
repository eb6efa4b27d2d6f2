/*
 * Plain data holder for one room, with eight private fields that each have one getter and one
 * setter. Nothing is validated, and fields that are never set read as 0 or null.
 */
package com.dradafen.iot.data.result;

public class RoomInfo {
    /**
     * Held as a long, unlike the other numeric fields, so values beyond the int range fit.
     */
    private long createTime;
    private int  hid;
    private String   roomIcon;
    private int roomId;
    private String   roomName;
    private int roomType;
    private int sortNum;
    private int userId;

    public long getCreateTime() {
        return createTime;
    }

    public int getHid() {
        return hid;
    }

    public String getRoomIcon() {
        return roomIcon;
    }

    public int getRoomId() {
        return roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public int getRoomType() {
        return roomType;
    }

    public int getSortNum() {
        return sortNum;
    }

    public int getUserId() {
        return userId;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setHid(int hid) {
        this.hid = hid;
    }

    public void setRoomIcon(String roomIcon) {
        this.roomIcon = roomIcon;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
