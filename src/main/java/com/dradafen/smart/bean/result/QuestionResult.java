/*
 * Wraps the help-center question list. The getter returns the held list itself, which is null
 * until set.
 */
package com.dradafen.smart.bean.result;

import java.util.List;

/**
 * The help-center question tree.
 */
public class QuestionResult {
    private List<QuestionInfo> dataList;

    public List<QuestionInfo> getDataList() {
        return dataList;
    }

    public void setDataList(List<QuestionInfo> dataList) {
        this.dataList = dataList;
    }
}
