package com.dradafen.smart.bean.result;

import java.util.List;

/**
 * The people a device is shared with.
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
