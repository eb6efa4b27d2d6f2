/*
 * Holds one entry's ids, command id and value, device and room names, state and a check flag as a
 * plain mutable bean. Identity is only modelId plus modelType. Both equals and hashCode read just
 * those two fields, so the other fields can change without changing equality or hash.
 */
package com.dradafen.iot.data.bean;

import java.util.Objects;

public class AutoModel  {

    /**
     * Defaults to 2, which the no-argument and single-id constructors keep.
     */
    int modelType = 2;
    int modelId;
    int state;
    String cmdId;
    String cmdValue;
    String deviceName;
    String roomName;
    String pid;
    int rid;
    /**
     * Selection flag, left out of equals and hashCode, so toggling it never changes an object's
     * identity.
     */
    boolean isCheck;

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires the exact class, so a subclass instance never equals an AutoModel even when
        // both ids match.
        if (obj != null && AutoModel.class == obj.getClass()) {
            AutoModel objS = (AutoModel) obj;
            // Example: new AutoModel(5) equals new AutoModel(5, 2) but not new AutoModel(5, 1).
            return   modelId == objS.modelId && modelType == objS.modelType;
        } else {
            return false;
        }
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getRoomName() {
        return roomName;
    }

    public AutoModel() {
    }

    public int getModelType() {
        return modelType;
    }

    public void setModelType(int modelType) {
        this.modelType = modelType;
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares. Changing modelId or modelType while the
        // object is a HashSet entry or HashMap key leaves it filed under the old hash.
        return Objects.hash(modelId, modelType);
    }

    public String getCmdValue() {
        return cmdValue;
    }

    public void setCmdValue(String cmdValue) {
        this.cmdValue = cmdValue;
    }

    public int getModelId() {
        return modelId;
    }

    public void setModelId(int modelId) {
        this.modelId = modelId;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getCmdId() {
        return cmdId;
    }

    public void setCmdId(String cmdId) {
        this.cmdId = cmdId;
    }

    public AutoModel(int modelId, int modelType) {
        this.modelId = modelId;
        this.modelType = modelType;
    }

    /**
     * modelType keeps its field default of 2.
     */
    public AutoModel(int modelId) {
        this.modelId = modelId;
    }

    public AutoModel(int modelId, int state, int modelType) {
        this.modelId = modelId;
        this.state = state;
        this.modelType = modelType;
    }

    public int getRid() {
        return rid;
    }

    public void setRid(int rid) {
        this.rid = rid;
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
}
