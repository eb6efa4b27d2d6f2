/*
 * Holds one device used as a condition: the command id and device id that identify it, plus a
 * command hint, device name and room name for display. Fields are package-private, so classes in
 * this package can read and write them directly as well as through the accessors.
 */
package com.dradafen.iot.data.bean;

/**
 * 条件设备实体类
 *
 */

public class ConditionDevice {

    String cmdId;         // 命令id
    int deviceId;         // 设备id
    String cmdHint;       // 命令提示语
    String deviceName;    // 设备名
    String pid;
    String roomName;      // 房间名


    /**
     * Leaves hint, name and room null; no constructor sets pid, which only setPid fills.
     */
    public ConditionDevice(String cmdId, int deviceId) {
        this.cmdId = cmdId;
        this.deviceId = deviceId;
    }

    public ConditionDevice(String cmdId, int deviceId, String cmdHint, String deviceName) {
        this.cmdId = cmdId;
        this.deviceId = deviceId;
        this.cmdHint = cmdHint;
        this.deviceName = deviceName;
    }

    public ConditionDevice(String cmdId, int deviceId, String cmdHint, String deviceName, String roomName) {
        this.cmdId = cmdId;
        this.deviceId = deviceId;
        this.cmdHint = cmdHint;
        this.deviceName = deviceName;
        this.roomName = roomName;
    }

    public String getCmdHint() {
        return cmdHint;
    }

    public String getCmdId() {
        return cmdId;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getPid() {
        return pid;
    }

    public String getRoomName() {
        return roomName;
    }

    /**
     * Writes cmdId; the setter is named setCmd while its getter is getCmdId.
     */
    public void setCmd(String cmd) {
        this.cmdId = cmd;
    }

    public void setCmdHint(String cmdHint) {
        this.cmdHint = cmdHint;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }
}
