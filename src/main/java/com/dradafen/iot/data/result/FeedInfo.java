/*
 * Holder for one feedback entry: the content, its status and creation time, and the system's
 * reply. It implements Serializable so it can be passed as a whole, and every field is a primitive
 * or a String. No field is checked, and the string fields stay null until they are set.
 */
package com.dradafen.iot.data.result;

import java.io.Serializable;

public class FeedInfo implements Serializable {

    private String systemReply;
    private int feedbackId;
    private long createTime;
    private int feedbackStatus;
    private String feedbackContent;

    public String getSystemReply() {
        return systemReply;
    }

    public void setSystemReply(String systemReply) {
        this.systemReply = systemReply;
    }

    public int getFeedbackId() {
        return feedbackId;
    }

    public void setFeedbackId(int feedbackId) {
        this.feedbackId = feedbackId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getFeedbackStatus() {
        return feedbackStatus;
    }

    public void setFeedbackStatus(int feedbackStatus) {
        this.feedbackStatus = feedbackStatus;
    }

    public String getFeedbackContent() {
        return feedbackContent;
    }

    public void setFeedbackContent(String feedbackContent) {
        this.feedbackContent = feedbackContent;
    }
}
