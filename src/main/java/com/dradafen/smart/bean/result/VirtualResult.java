/*
 * Wraps deviceVirtualList, a list of VirtualDevice entries; the package-private list is null until
 * set and is returned by reference.
 */
package com.dradafen.smart.bean.result;

import com.dradafen.smart.manager.model.VirtualDevice;

import java.util.List;

public class VirtualResult {
    List<VirtualDevice> deviceVirtualList;
    public List<VirtualDevice> getDeviceVirtualList() {
        return deviceVirtualList;
    }

    public void setDeviceVirtualList(List<VirtualDevice> deviceVirtualList) {
        this.deviceVirtualList = deviceVirtualList;
    }

}
