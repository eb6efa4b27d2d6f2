package com.dradafen.smart.bean.request;

import java.io.Serializable;

/**
 * One entry shown on a smart screen page: type 1 is a group, 2 a device (or a scene on the scene
 * page), id the group, device or scene id.
 */
public class DisplayData implements Serializable {
    private int id;
    private int type;
    private String name;
    private String icon;
    private String roomName;
    private int sortNum;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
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
}
