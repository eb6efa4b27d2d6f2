package com.dradafen.smart.bean.result;

import java.util.List;

/**
 * The user's devices that are shared with others.
 */
public class SharedDeviceResult {
    private List<SharedDevice> shareDeviceList;

    public List<SharedDevice> getShareDeviceList() {
        return shareDeviceList;
    }

    public void setShareDeviceList(List<SharedDevice> shareDeviceList) {
        this.shareDeviceList = shareDeviceList;
    }
}
