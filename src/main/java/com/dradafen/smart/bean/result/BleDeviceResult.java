package com.dradafen.smart.bean.result;

import java.util.List;

/**
 * The BLE devices a gateway has found. The list is null until set.
 */
public class BleDeviceResult {
    private List<BleDeviceBean> deviceInfoList;

    public List<BleDeviceBean> getDeviceInfoList() {
        return deviceInfoList;
    }

    public void setDeviceInfoList(List<BleDeviceBean> deviceInfoList) {
        this.deviceInfoList = deviceInfoList;
    }
}
