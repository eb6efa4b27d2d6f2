package com.videogo.openapi.bean;

/**
 * Stand-in for the camera open SDK's storage card state (com.videogo.openapi.bean.EZStorageStatus):
 * status 0 is normal, 3 is formatting; formatRate is the formatting progress in percent.
 */
public class EZStorageStatus {
    private int index;
    private int status;
    private int formatRate;

    public EZStorageStatus(int index, int status, int formatRate) {
        this.index = index;
        this.status = status;
        this.formatRate = formatRate;
    }

    public int getIndex() {
        return index;
    }

    public int getStatus() {
        return status;
    }

    public int getFormatRate() {
        return formatRate;
    }
}
