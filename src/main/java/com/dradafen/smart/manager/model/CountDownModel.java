/*
 * Holds a device id, a target time and a target text as a LitePal-persisted record, with plain
 * accessors and a constructor that fills those three values.
 */
package com.dradafen.smart.manager.model;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

public class CountDownModel extends LitePalSupport implements Serializable {

    private int deviceId;
    private int id;
    private long targetTime;
    private String target;

    /**
     * Leaves id at its default 0; it is set separately through setId.
     */
    public CountDownModel(int deviceId, long targetTime, String target) {
        this.deviceId = deviceId;
        this.targetTime = targetTime;
        this.target = target;
    }

    public CountDownModel() {
    }

    public int getDeviceId() {
        return deviceId;
    }

    public int getId() {
        return id;
    }

    public String getTarget() {
        return target;
    }

    public long getTargetTime() {
        return targetTime;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public void setTargetTime(long targetTime) {
        this.targetTime = targetTime;
    }
}
