/*
 * Has getters only, with no setters or declared constructor, so nothing in this class fills the
 * fields.
 */
package com.dradafen.iot.data.bean;

/**
 * 服务器推送的通知内容：自动化定时变化(wid、timingStatus)或成员资料变化(userId、hid、userName、userType)，
 * 没有的字段为0或null
 */
public class NotifyBean {

    /**
     * Kept as long while the other ids are int, so a wid beyond int range still fits.
     */
    private long wid;
    private int timingStatus;
    private int userId;
    private int hid;
    private String userName;
    private int userType;

    public long getWid() {
        return wid;
    }

    public int getTimingStatus() {
        return timingStatus;
    }

    public int getUserId() {
        return userId;
    }

    public int getHid() {
        return hid;
    }

    public String getUserName() {
        return userName;
    }

    public int getUserType() {
        return userType;
    }
}
