/*
 * The constructor stores four values unchanged, and nothing can change them afterwards. Only time
 * and content have getters; createTime and day stay internal.
 */
package com.dradafen.iot.data.bean;

/**
 * 设备日志的一条：createTime 为毫秒时间，time 为 HH:mm，day 为日期
 */
public class LogBean {

    private long createTime;
    private String time;
    private String day;
    private String content;

    public LogBean(long createTime, String time, String day, String content) {
        this.createTime = createTime;
        this.time = time;
        this.day = day;
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }
}
