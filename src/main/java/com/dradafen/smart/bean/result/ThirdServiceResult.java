package com.dradafen.smart.bean.result;

import java.util.List;

/**
 * The third-party services offered to the user.
 */
public class ThirdServiceResult {
    private List<ThirdService> dataList;

    public List<ThirdService> getDataList() {
        return dataList;
    }

    public void setDataList(List<ThirdService> dataList) {
        this.dataList = dataList;
    }
}
