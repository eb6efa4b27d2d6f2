/*
 * The constructor chosen decides whether an item carries the room's id or only its name.
 */
package com.dradafen.iot.data.bean;

import com.dradafen.iot.data.type.RoomType;

/**
 * 房间选择列表的一项
 */
public class RoomBean {

    public RoomType roomType;
    public int roomId;
    public String roomName;
    public int roomIcon;        // 未选中图标
    public int roomIconCheck;   // 选中图标

    /**
     * Leaves roomName null and both icons 0 until the public fields are set.
     */
    public RoomBean(RoomType roomType, int roomId) {
        this.roomType = roomType;
        this.roomId = roomId;
    }

    /**
     * roomId stays 0.
     */
    public RoomBean(RoomType roomType, String roomName) {
        this.roomType = roomType;
        this.roomName = roomName;
    }
}
