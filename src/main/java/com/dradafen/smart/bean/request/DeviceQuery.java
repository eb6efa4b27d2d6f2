/*
 * Bundles a query for one device: start and end times as long values, a message and the device id.
 * Nothing checks that startTime is not after endTime, and no time unit is fixed here.
 */
package com.dradafen.smart.bean.request;

public class DeviceQuery {
    private long startTime;
    private long endTime;
    private String msg;
    private int did;

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getDid() {
        return did;
    }

    public void setDid(int did) {
        this.did = did;
    }
}
