/*
 * A plain mutable bean with no checks: the int ids read 0 when unset, and each
 * CustomizeInfoListBean pairs a button name with a pulse string.
 */
package com.dradafen.smart.bean;

import java.util.List;

/**
 * Update data for a virtual device: its id, room, remoteId, IR hub, name and customized buttons.
 * The list stays null until set.
 */
public class VirtualUpdate {
    private int id;
    private int roomId;
    private int remoteId;
    private int mainDeviceId;
    private String deviceName;
    /**
     * Stored and returned by reference, so edits to the list after setCustomizeInfoList show up in
     * this object.
     */
    private List<CustomizeInfoListBean> customizeInfoList;

    public List<CustomizeInfoListBean> getCustomizeInfoList() {
        return customizeInfoList;
    }

    public void setCustomizeInfoList(List<CustomizeInfoListBean> customizeInfoList) {
        this.customizeInfoList = customizeInfoList;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getRemoteId() {
        return remoteId;
    }

    public void setRemoteId(int remoteId) {
        this.remoteId = remoteId;
    }

    public int getMainDeviceId() {
        return mainDeviceId;
    }

    public void setMainDeviceId(int mainDeviceId) {
        this.mainDeviceId = mainDeviceId;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    /**
     * Static nested, so it can be built without an enclosing VirtualUpdate instance.
     */
    public static class CustomizeInfoListBean {
        private String buttonName;
        /**
         * Kept as text; this class does not parse or check its format.
         */
        private String pulse;

        public String getButtonName() {
            return buttonName;
        }

        public void setButtonName(String buttonName) {
            this.buttonName = buttonName;
        }

        public String getPulse() {
            return pulse;
        }

        public void setPulse(String pulse) {
            this.pulse = pulse;
        }
    }
}
