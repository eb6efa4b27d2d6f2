/*
 * Holds one feedback record: id, creation time, three status ints, title and contact way, plus a
 * list of FeedbackDetail entries. Each detail carries its content, picture, type and its own
 * creation time. Both classes implement Serializable so they can pass through Java object
 * serialization. Every accessor only reads or writes its field.
 */
package com.dradafen.smart.bean.result;

import java.io.Serializable;
import java.util.List;

public class
FeedbackInfo implements Serializable {
    private int feedbackId;
    private long createTime;
    /**
     * feedbackStatus, readStatus and solveStatus are independent ints that read 0 until set, and
     * nothing here moves one based on another.
     */
    private int feedbackStatus;
    private int readStatus;
    private String feedbackTitle;
    private int solveStatus;
    private String contactWay;
    /**
     * The list is stored and returned by reference and stays null until setFeedbackDetailsList is
     * called.
     */
    private List<FeedbackDetail> feedbackDetailsList;


    public String getContactWay() {
        return contactWay;
    }

    public long getCreateTime() {
        return createTime;
    }

    public List<FeedbackDetail> getFeedbackDetailsList() {
        return feedbackDetailsList;
    }

    public int getFeedbackId() {
        return feedbackId;
    }

    public int getFeedbackStatus() {
        return feedbackStatus;
    }

    public String getFeedbackTitle() {
        return feedbackTitle;
    }

    public int getReadStatus() {
        return readStatus;
    }

    public int getSolveStatus() {
        return solveStatus;
    }

    public void setContactWay(String contactWay) {
        this.contactWay = contactWay;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setFeedbackDetailsList(List<FeedbackDetail> feedbackDetailsList) {
        this.feedbackDetailsList = feedbackDetailsList;
    }

    public void setFeedbackId(int feedbackId) {
        this.feedbackId = feedbackId;
    }

    public void setFeedbackStatus(int feedbackStatus) {
        this.feedbackStatus = feedbackStatus;
    }

    public void setFeedbackTitle(String feedbackTitle) {
        this.feedbackTitle = feedbackTitle;
    }

    public void setReadStatus(int readStatus) {
        this.readStatus = readStatus;
    }

    public void setSolveStatus(int solveStatus) {
        this.solveStatus = solveStatus;
    }

    /**
     * FeedbackDetail is an inner (non-static) class, so each instance can only be created through
     * a FeedbackInfo and keeps a hidden reference to it. Serializing a detail therefore also
     * serializes that enclosing FeedbackInfo.
     */
    public class FeedbackDetail implements Serializable {
        String fdContent;
        String fdPicture;
        int fdType;
        /**
         * This createTime belongs to the detail and is separate from the outer record's
         * createTime.
         */
        long createTime;

        public long getCreateTime() {
            return createTime;
        }

        public String getFdContent() {
            return fdContent;
        }

        public String getFdPicture() {
            return fdPicture;
        }

        public int getFdType() {
            return fdType;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setFdContent(String fdContent) {
            this.fdContent = fdContent;
        }

        public void setFdPicture(String fdPicture) {
            this.fdPicture = fdPicture;
        }

        public void setFdType(int fdType) {
            this.fdType = fdType;
        }
    }

    /**
     * Prints the seven scalar fields but not feedbackDetailsList. The two Strings are wrapped in
     * single quotes, and a null String prints as 'null'. For example, feedbackId 5 with title "x"
     * gives FeedbackInfo{feedbackId=5, createTime=0, ..., feedbackTitle='x', ...}.
     */
    @Override
    public String toString() {
        return "FeedbackInfo{" +
               "feedbackId=" + feedbackId +
               ", createTime=" + createTime +
               ", feedbackStatus=" + feedbackStatus +
               ", readStatus=" + readStatus +
               ", feedbackTitle='" + feedbackTitle + '\'' +
               ", solveStatus=" + solveStatus +
               ", contactWay='" + contactWay + '\'' +
               '}';
    }
}
