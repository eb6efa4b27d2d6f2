/*
 * Wraps a list of QuestionInfo entries under dataList. The getter returns the stored list itself,
 * which stays null until it is set.
 */
package com.dradafen.iot.data.result;

import com.dradafen.smart.bean.result.QuestionInfo;

import java.util.List;

public class QuestionResult {

    private List<QuestionInfo> dataList;

    public List<QuestionInfo> getDataList() {
        return dataList;
    }

    public void setDataList(List<QuestionInfo> dataList) {
        this.dataList = dataList;
    }
}
