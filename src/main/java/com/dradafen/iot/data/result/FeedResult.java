/*
 * Wraps the list of feedback entries under feedbackDataList. The getter returns the stored list
 * itself, which may be null.
 */
package com.dradafen.iot.data.result;

import java.util.List;

public class FeedResult {

    private List<FeedInfo> feedbackDataList;

    public List<FeedInfo> getFeedbackDataList() {
        return feedbackDataList;
    }

    public void setFeedbackDataList(List<FeedInfo> feedbackDataList) {
        this.feedbackDataList = feedbackDataList;
    }
}
