/*
 * Describes one implement entry, built from a trigger list or from a name and value pair, with its
 * other identifiers, names and statuses filled through setters. Apart from getCmdId, which derives
 * a command id and writes it back into cmdId, every member only stores or returns a value.
 */
package com.dradafen.smart.bean.result;

import java.util.List;

public class WisdomImplement {
    /**
     * Plain int constants; no method in this class compares any field against them.
     */
    public final static int BIND_TYPE_RELATION = 1;
    public final static int BIND_TYPE_BIND = 2;

    private int implementStatus;
    private String implementName;
    private int implementType;
    private String implementValue;
    private int wid;
    private int wiid;
    private int id;
    private String pid;
    private int userId;
    private int valid;
    private long createTime;

    private int deviceId;


    private String deviceName;
    private String roomName;
    private String cmdId;
    private int implementDeviceStatus;
    /**
     * Null unless the first constructor or setTriggers supplies a list; the list is stored and
     * returned by reference.
     */
    private List<WisdomTrigger> triggers;
    private int gid;
    private int wdid;

    /**
     * Neither constructor sets this field, so it stays 0, which matches neither BIND_TYPE
     * constant, until setBindWisdomType runs.
     */
    private int bindWisdomType;            // 判断是关联还是绑定

    private String name;

    /**
     * Keeps the caller's list reference in triggers; implementName and implementValue stay null,
     * so getCmdId returns "nullnull".
     */
    public WisdomImplement(int implementType, int implementId, List<WisdomTrigger> triggers) {
        this.id = implementId;
        this.implementType = implementType;
        this.triggers = triggers;
    }

    /**
     * moduleId is stored in implementName and modeValue in implementValue; triggers stays null.
     */
    public WisdomImplement(int implementType, int implementId, String moduleId, String modeValue) {
        this.id = implementId;
        this.implementType = implementType;
        this.implementName = moduleId;
        this.implementValue = modeValue;
    }

    public int getBindWisdomType() {
        return bindWisdomType;
    }

    /**
     * Overwrites cmdId on every call with implementName + implementValue; for example, "m1" and
     * "on" give "m1on", and a null part appears as the text null.
     */
    public String getCmdId() {
        cmdId = getImplementName() + getImplementValue();
        return cmdId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public int getGid() {
        return gid;
    }

    public int getId() {
        return id;
    }

    public int getImplementDeviceStatus() {
        return implementDeviceStatus;
    }

    public String getImplementName() {
        return implementName;
    }

    public int getImplementStatus() {
        return implementStatus;
    }

    public int getImplementType() {
        return implementType;
    }

    public String getImplementValue() {
        return implementValue;
    }

    public String getName() {
        return name;
    }

    public String getPid() {
        return pid;
    }

    public String getRoomName() {
        return roomName;
    }

    public List<WisdomTrigger> getTriggers() {
        return triggers;
    }

    public int getUserId() {
        return userId;
    }

    public int getValid() {
        return valid;
    }

    public int getWdid() {
        return wdid;
    }

    public int getWid() {
        return wid;
    }

    public int getWiid() {
        return wiid;
    }

    public void setBindWisdomType(int bindWisdomType) {
        this.bindWisdomType = bindWisdomType;
    }

    /**
     * A value set here lasts only until the next getCmdId call, which replaces it.
     */
    public void setCmdId(String cmdId) {
        this.cmdId = cmdId;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setGid(int gid) {
        this.gid = gid;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImplementDeviceStatus(int implementDeviceStatus) {
        this.implementDeviceStatus = implementDeviceStatus;
    }

    public void setImplementName(String implementName) {
        this.implementName = implementName;
    }

    public void setImplementStatus(int implementStatus) {
        this.implementStatus = implementStatus;
    }

    public void setImplementType(int implementType) {
        this.implementType = implementType;
    }

    public void setImplementValue(String implementValue) {
        this.implementValue = implementValue;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setTriggers(List<WisdomTrigger> triggers) {
        this.triggers = triggers;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setValid(int valid) {
        this.valid = valid;
    }

    public void setWdid(int wdid) {
        this.wdid = wdid;
    }

    public void setWid(int wid) {
        this.wid = wid;
    }

    public void setWiid(int wiid) {
        this.wiid = wiid;
    }
}
