/*
 * Result holder that pairs a bind type with the device list and group list it carries. Both lists
 * are stored and returned as given, so either stays null until it is set.
 */
package com.dradafen.smart.bean.result;

import com.dradafen.smart.manager.model.GroupModel;

import java.util.List;

public class BindResult {

    /**
     * bindType is package-private while the lists are private, and it reads as 0 until set.
     */
    int bindType;
    private List<DeviceData.DeviceInfoBean> deviceInfoList;
    private List<GroupModel> groupInfoList;

    public int getBindType() {
        return bindType;
    }

    public List<DeviceData.DeviceInfoBean> getDeviceInfoList() {
        return deviceInfoList;
    }

    public List<GroupModel> getGroupInfoList() {
        return groupInfoList;
    }

    public void setBindType(int bindType) {
        this.bindType = bindType;
    }

    public void setDeviceInfoList(List<DeviceData.DeviceInfoBean> deviceInfoList) {
        this.deviceInfoList = deviceInfoList;
    }

    public void setGroupInfoList(List<GroupModel> groupInfoList) {
        this.groupInfoList = groupInfoList;
    }
}
