/*
 * Carries one feedback entry the user writes: a title, the text, an optional picture and a way to
 * reach them, all kept as plain fields.
 */
package com.dradafen.smart.bean.result;

/**
 * A feedback to submit; feedbackId is 0 for new feedback and set when replying to an existing one.
 */
public class FeedbackBean {
    /**
     * Defaults to 0 when never set, which is the new-feedback case.
     */
    private int feedbackId;
    private String feedbackTitle;
    private String fdContent;
    /**
     * A single string, so one picture reference per feedback.
     */
    private String fdPicture;
    /**
     * Free text; nothing here checks its format.
     */
    private String contactWay;

    public int getFeedbackId() {
        return feedbackId;
    }

    public void setFeedbackId(int feedbackId) {
        this.feedbackId = feedbackId;
    }

    public String getFeedbackTitle() {
        return feedbackTitle;
    }

    public void setFeedbackTitle(String feedbackTitle) {
        this.feedbackTitle = feedbackTitle;
    }

    public String getFdContent() {
        return fdContent;
    }

    public void setFdContent(String fdContent) {
        this.fdContent = fdContent;
    }

    public String getFdPicture() {
        return fdPicture;
    }

    public void setFdPicture(String fdPicture) {
        this.fdPicture = fdPicture;
    }

    public String getContactWay() {
        return contactWay;
    }

    public void setContactWay(String contactWay) {
        this.contactWay = contactWay;
    }
}
