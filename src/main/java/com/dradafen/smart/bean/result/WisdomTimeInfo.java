/*
 * Describes one alarm-clock timing of a home: its id, whether it is on, and its time settings.
 */
package com.dradafen.smart.bean.result;

/**
 * One alarm-clock timing of a home: status 1 means it is on.
 */
public class WisdomTimeInfo {
    private int wtId;
    /**
     * Defaults to 0 until set, which is not the on value 1.
     */
    private int status;
    private TimeInfo timeInfo;

    public int getWtId() {
        return wtId;
    }

    public void setWtId(int wtId) {
        this.wtId = wtId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public TimeInfo getTimeInfo() {
        return timeInfo;
    }

    public void setTimeInfo(TimeInfo timeInfo) {
        this.timeInfo = timeInfo;
    }
}
