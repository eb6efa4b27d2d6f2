package com.dradafen.iot.data.result;

public class QuestionDetailResult {

    /**
     * The field keeps an m prefix while its accessors drop it.
     */
    private QuestionInfo mQuestionInfo;

    public QuestionInfo getQuestionInfo() {
        return mQuestionInfo;
    }

    public void setQuestionInfo(QuestionInfo questionInfo) {
        mQuestionInfo = questionInfo;
    }
}
