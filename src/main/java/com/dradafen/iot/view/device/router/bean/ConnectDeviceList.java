/*
 * Holds a list of connected devices that has only a getter, so the list stays null until something
 * fills the field.
 */
package com.dradafen.iot.view.device.router.bean;

import java.util.List;

public class ConnectDeviceList {

    private List<ConnectDeviceBean> connectDevices;

    public List<ConnectDeviceBean> getConnectDevices() {
        return connectDevices;
    }

}
