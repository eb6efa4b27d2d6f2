/*
 * Holds one automation target device as plain fields with a getter and setter each. No setter
 * checks or converts its value, so the bean carries whatever the stored JSON or the caller gives.
 */
package com.dradafen.iot.data.bean;

/**
 * 自动化执行设备，列表以 JSON 形式存于 data_execute_data
 */
public class AutoDevice {

    /**
     * A primitive int, so it reads 0 until set or when the JSON leaves it out; rid and state
     * behave the same.
     */
    int did;              // 设备id
    String deviceName;    // 设备名
    String pid;           // 产品id
    int rid;              // 房间id
    String roomName;      // 房间名
    String cmdId;         // 命令id，null 表示还没选命令
    int state;            // 执行状态
    /**
     * Starts false, so a new device is unticked until setCheck(true).
     */
    boolean check;        // 是否勾选

    public int getDid() {
        return did;
    }

    public void setDid(int did) {
        this.did = did;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public int getRid() {
        return rid;
    }

    public void setRid(int rid) {
        this.rid = rid;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getCmdId() {
        return cmdId;
    }

    /**
     * Accepts null, which returns the device to having no command chosen.
     */
    public void setCmdId(String cmdId) {
        this.cmdId = cmdId;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
