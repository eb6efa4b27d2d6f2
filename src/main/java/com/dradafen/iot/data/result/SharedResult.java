/*
 * Wraps the list of ShareInfo entries under shareList. The getter returns the stored list itself,
 * which stays null until it is set.
 */
package com.dradafen.iot.data.result;

import java.util.List;

/**
 * 共享列表
 */
public class SharedResult {


    private List<ShareInfo> shareList;

    public List<ShareInfo> getShareList() {
        return shareList;
    }

    public void setShareList(List<ShareInfo> shareList) {
        this.shareList = shareList;
    }
}
