/*
 * Holds an edge device id and a list of EdgeDevice entries. The list field is bound to JSON names
 * through Gson's @SerializedName. Two accessor pairs, getList/setList and
 * getDeviceList/setDeviceList, both read and write that same field.
 */
package com.dradafen.smart.bean.result;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EdgeResult {
    int edgeDeviceId;
    /**
     * Gson writes this field under the name list and, when reading, accepts either list or
     * edgeDeviceInfoList as its source.
     */
    @SerializedName(value = "list", alternate = "edgeDeviceInfoList")
    List<EdgeDevice> list;

    public List<EdgeDevice> getDeviceList() {
        return list;
    }

    public int getEdgeDeviceId() {
        return edgeDeviceId;
    }

    public List<EdgeDevice> getList() {
        return list;
    }

    /**
     * Writes the same field as setList, so whichever of the two setters runs last decides what
     * both getters return.
     */
    public void setDeviceList(List<EdgeDevice> deviceList) {
        this.list = deviceList;
    }

    public void setEdgeDeviceId(int edgeDeviceId) {
        this.edgeDeviceId = edgeDeviceId;
    }

    public void setList(List<EdgeDevice> list) {
        this.list = list;
    }

    /**
     * EdgeDevice is an inner (non-static) class, so each instance holds a reference to an
     * enclosing EdgeResult. Its edgeDeviceId is its own field, separate from the outer one.
     */
    public class EdgeDevice {
        int edgeDeviceId;
        int deviceId;
        int connectType;
        int switchStatus;

        public int getConnectType() {
            return connectType;
        }

        public int getDeviceId() {
            return deviceId;
        }

        public int getEdgeDeviceId() {
            return edgeDeviceId;
        }

        public int getSwitchStatus() {
            return switchStatus;
        }

        public void setConnectType(int connectType) {
            this.connectType = connectType;
        }

        public void setDeviceId(int deviceId) {
            this.deviceId = deviceId;
        }

        public void setEdgeDeviceId(int edgeDeviceId) {
            this.edgeDeviceId = edgeDeviceId;
        }

        public void setSwitchStatus(int switchStatus) {
            this.switchStatus = switchStatus;
        }
    }
}
