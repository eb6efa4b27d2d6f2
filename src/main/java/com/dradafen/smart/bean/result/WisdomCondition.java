/*
 * Describes one condition entry, built either from a TimeInfo or from name, value and appointment
 * strings, with the remaining fields filled through setters. getCmdId is the only derived value:
 * it joins conditionName, conditionValue and appointment. There is no no-argument constructor, so
 * any new WisdomCondition(...) call must use one of the two shown.
 */
package com.dradafen.smart.bean.result;

public class WisdomCondition {

    private String conditionName;
    private int conditionType;
    private String conditionValue;
    private int wid;
    private int wcid;
    private int id;
    private String appointment;
    private String pid;
    private int userId;
    private int valid;
    private long createTime;
    private int conditionStatus;
    /**
     * Set only by the first constructor or by setTimeInfo; the getter returns the same object, so
     * changes made to it show up here.
     */
    private TimeInfo timeInfo;
    private String deviceName;
    private String roomName;

    /**
     * Leaves conditionName, conditionValue and appointment null, so getCmdId then returns the text
     * "nullnullnull".
     */
    public WisdomCondition(int conditionType, int conditionId, TimeInfo timeInfo) {
        this.id = conditionId;
        this.conditionType = conditionType;
        this.timeInfo = timeInfo;
    }

    /**
     * conditionPid is stored in appointment, not in pid, and modeValue in conditionValue; pid and
     * timeInfo stay null.
     */
    public WisdomCondition(int conditionType, int conditionId, String conditionPid, String conditionName, String modeValue) {
        this.id = conditionId;
        this.conditionType = conditionType;
        this.appointment = conditionPid;
        this.conditionName = conditionName;
        this.conditionValue = modeValue;
    }

    public String getAppointment() {
        return appointment;
    }

    /**
     * Rebuilt by string concatenation on each call, so a null part appears as the text null; for
     * example, name "A", value "1" and appointment "x" give "A1x". The parts are joined with no
     * separator, so name "A1" with value "2" and name "A" with value "12" give the same id.
     */
    public String getCmdId(){
        return getConditionName() + getConditionValue() + getAppointment();
    }
    public String getConditionName() {
        return conditionName;
    }

    public int getConditionStatus() {
        return conditionStatus;
    }

    public int getConditionType() {
        return conditionType;
    }

    public String getConditionValue() {
        return conditionValue;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public int getId() {
        return id;
    }

    public String getPid() {
        return pid;
    }

    public String getRoomName() {
        return roomName;
    }

    public TimeInfo getTimeInfo() {
        return timeInfo;
    }

    public int getUserId() {
        return userId;
    }

    public int getValid() {
        return valid;
    }

    public int getWcid() {
        return wcid;
    }

    public int getWid() {
        return wid;
    }

    public void setAppointment(String appointment) {
        this.appointment = appointment;
    }

    public void setConditionName(String conditionName) {
        this.conditionName = conditionName;
    }

    public void setConditionStatus(int conditionStatus) {
        this.conditionStatus = conditionStatus;
    }

    public void setConditionType(int conditionType) {
        this.conditionType = conditionType;
    }

    public void setConditionValue(String conditionValue) {
        this.conditionValue = conditionValue;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setTimeInfo(TimeInfo timeInfo) {
        this.timeInfo = timeInfo;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setValid(int valid) {
        this.valid = valid;
    }

    public void setWcid(int wcid) {
        this.wcid = wcid;
    }

    public void setWid(int wid) {
        this.wid = wid;
    }
}
