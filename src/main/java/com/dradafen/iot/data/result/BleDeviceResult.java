/*
 * Wraps the list of BleDeviceBean entries under deviceInfoList. The getter returns the stored list
 * itself, which stays null until it is set.
 */
package com.dradafen.iot.data.result;

import com.dradafen.smart.bean.result.BleDeviceBean;

import java.util.List;

public class BleDeviceResult {

    private List<BleDeviceBean> deviceInfoList;

    public List<BleDeviceBean> getDeviceInfoList() {
        return deviceInfoList;
    }

    public void setDeviceInfoList(List<BleDeviceBean> deviceInfoList) {
        this.deviceInfoList = deviceInfoList;
    }
}
