/*
 * A mutable holder for one sensor notification record: its id, device id, creation time, message
 * text and numeric message type. Plain getters and setters read and write the fields without any
 * checks.
 */
package com.dradafen.iot.data.bean;

public class SensorNotifyBean {
    private long createTime;
    private int deviceId;
    private int id;
    private String msgContent;
    private int msgType;

    public long getCreateTime() {
        return createTime;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public int getId() {
        return id;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }
}
