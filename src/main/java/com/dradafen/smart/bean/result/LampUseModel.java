package com.dradafen.smart.bean.result;

/**
 * Study-lamp use statistics: useTime in seconds and useNum the number of sessions.
 */
public class LampUseModel {
    private int useTime;
    private int useNum;

    public int getUseTime() {
        return useTime;
    }

    public void setUseTime(int useTime) {
        this.useTime = useTime;
    }

    public int getUseNum() {
        return useNum;
    }

    public void setUseNum(int useNum) {
        this.useNum = useNum;
    }
}
