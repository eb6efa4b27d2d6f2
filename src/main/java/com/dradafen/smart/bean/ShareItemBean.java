package com.dradafen.smart.bean;

/**
 * Identifies one share to cancel: the user it is shared with and the share (nud) id.
 */
public class ShareItemBean {
    private int userId;
    private int nudId;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getNudId() {
        return nudId;
    }

    public void setNudId(int nudId) {
        this.nudId = nudId;
    }
}
