/*
 * Pairs a device id with a status value; GroupModel keeps lists of these and stores them as JSON.
 */
package com.dradafen.smart.manager.model;

public class GroupDevice {
    private int did;
    private int groupDeviceStatus;

    public GroupDevice() {
    }

    /**
     * Equality rests on did alone, so entries with the same did but different status compare
     * equal.
     */
    @Override
    public boolean equals(Object obj) {
        return did == ((GroupDevice) obj).did;
    }

    public int getDid() {
        return did;
    }

    public int getGroupDeviceStatus() {
        return groupDeviceStatus;
    }

    public void setDid(int did) {
        this.did = did;
    }

    public void setGroupDeviceStatus(int groupDeviceStatus) {
        this.groupDeviceStatus = groupDeviceStatus;
    }

    public GroupDevice(int did) {
        this.did = did;
    }
}
