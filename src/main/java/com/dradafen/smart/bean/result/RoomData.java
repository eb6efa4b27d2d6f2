/*
 * Holds one room's data as plain fields with getters and setters, plus a nested list of RoomDevice
 * entries; nothing is computed, each setter stores its argument as given and each getter returns
 * the stored value or reference.
 */
package com.dradafen.smart.bean.result;

import java.util.List;

public class RoomData {

    private int id;

    private String name;

    private String roomIcon;

    private int type;

    /**
     * Null until setRoomInDevices runs; the getter returns this same list, so changes made through
     * it show up here.
     */
    private List<RoomDevice> roomInDevices;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getRoomIcon() {
        return roomIcon;
    }

    public List<RoomDevice> getRoomInDevices() {
        return roomInDevices;
    }

    public int getType() {
        return type;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRoomIcon(String roomIcon) {
        this.roomIcon = roomIcon;
    }

    public void setRoomInDevices(List<RoomDevice> roomInDevices) {
        this.roomInDevices = roomInDevices;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Static nested, so it needs no RoomData instance; its two package-private int fields default
     * to 0.
     */
    public static class RoomDevice {
        int moveType;
        int moveId;

        public int getMoveId() {
            return moveId;
        }

        public int getMoveType() {
            return moveType;
        }

        public void setMoveId(int moveId) {
            this.moveId = moveId;
        }

        public void setMoveType(int moveType) {
            this.moveType = moveType;
        }
    }
}
