/*
 * Wraps the feedback list. There is no setter, so the field is null until filled.
 */
package com.dradafen.smart.bean.result;

import java.util.List;

/**
 * The user's feedback list.
 */
public class FeedResult {
    private List<FeedbackInfo> feedbackDataList;

    public List<FeedbackInfo> getFeedbackDataList() {
        return feedbackDataList;
    }
}
