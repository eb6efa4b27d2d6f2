package com.dradafen.sdk.resource;

/**
 * 消息限流参数: whether incoming messages go through the de-duplicating queue, the pause between
 * two dispatched messages (intervalMax less two per queued message, but not below intervalMin, in
 * ms), and the window in ms within which repeats of a message are collapsed.
 */
public class MsgLimitParameter {

    private boolean limitEnable = false;
    private long intervalMax = 50L;
    private long intervalMin = 20L;
    private long limitTime = 100L;
    private boolean logEnable = false;

    public boolean isLimitEnable() {
        return limitEnable;
    }

    public void setLimitEnable(boolean limitEnable) {
        this.limitEnable = limitEnable;
    }

    public long getIntervalMax() {
        return intervalMax;
    }

    public void setIntervalMax(long intervalMax) {
        this.intervalMax = intervalMax;
    }

    public long getIntervalMin() {
        return intervalMin;
    }

    public void setIntervalMin(long intervalMin) {
        this.intervalMin = intervalMin;
    }

    public long getLimitTime() {
        return limitTime;
    }

    public void setLimitTime(long limitTime) {
        this.limitTime = limitTime;
    }

    public boolean isLogEnable() {
        return logEnable;
    }

    /**
     * 打印队列日志
     */
    public void setLimitLog(boolean logEnable) {
        this.logEnable = logEnable;
    }
}
