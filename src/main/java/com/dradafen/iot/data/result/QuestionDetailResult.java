/*
 * Wraps one QuestionInfo behind a getter and a setter named questionInfo, although the field
 * itself is stored as mQuestionInfo.
 */
package com.dradafen.iot.data.result;

import com.dradafen.smart.bean.result.QuestionInfo;

public class QuestionDetailResult {

    private QuestionInfo mQuestionInfo;

    public QuestionInfo getQuestionInfo() {
        return mQuestionInfo;
    }

    public void setQuestionInfo(QuestionInfo questionInfo) {
        mQuestionInfo = questionInfo;
    }
}
