/*
 * Wraps the list of HomeInfo entries under homeInfoList. The getter returns the stored list
 * itself, which stays null until it is set.
 */
package com.dradafen.iot.data.result;

import com.dradafen.smart.bean.result.HomeInfo;

import java.util.List;

public class HomeInfoResult {

    private List<HomeInfo> homeInfoList;

    public List<HomeInfo> getHomeInfoList() {
        return homeInfoList;
    }

    public void setHomeInfoList(List<HomeInfo> homeInfoList) {
        this.homeInfoList = homeInfoList;
    }
}
