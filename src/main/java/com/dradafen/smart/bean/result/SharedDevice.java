/*
 * Describes one of the user's devices that others can also use, with its id, name, icon, room and
 * share count.
 */
package com.dradafen.smart.bean.result;

/**
 * A device of the user's that is shared with others; deviceShareNumber is how many people it is shared with.
 */
public class SharedDevice {
    /**
     * A numeric device id; 0 when never set.
     */
    private int deviceId;
    private String deviceName;
    private String deviceIcon;
    /**
     * The room's name as text, not its id.
     */
    private String roomName;
    /**
     * A count of people, e.g. 2 when the device is shared with two others; 0 until set.
     */
    private int deviceShareNumber;

    public int getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceIcon() {
        return deviceIcon;
    }

    public void setDeviceIcon(String deviceIcon) {
        this.deviceIcon = deviceIcon;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public int getDeviceShareNumber() {
        return deviceShareNumber;
    }

    public void setDeviceShareNumber(int deviceShareNumber) {
        this.deviceShareNumber = deviceShareNumber;
    }
}
