/*
 * Describes one cell of a device list that mixes title rows and device entries, told apart by
 * itemType. Each constructor fixes the type and the span. The two-argument form makes a title
 * spanning 4, and every form that takes an icon makes a content cell spanning 1.
 */
package com.dradafen.iot.data.bean;

import com.dradafen.smart.manager.model.DeviceModel;

/**
 * body:常用设备
 */
public class CommonDeviceBean {

    public String itemName;
    public int itemIcon;
    public boolean itemCheck;
    public int spanSize;
    public int deviceId;

    /**
     * Set only by the constructors, to DEVICE_TITLE or DEVICE_CONTENT.
     */
    public int itemType;
    public final static int DEVICE_TITLE =0;
    public final static int DEVICE_CONTENT =1;
    public int titleId;
    public DeviceModel commonDevice;

    public CommonDeviceBean(String itemName, int titleId) {
        this.itemName = itemName;
        this.titleId = titleId;
        itemType =DEVICE_TITLE;
        spanSize = 4;
    }
    public CommonDeviceBean(String itemName, int itemIcon, int titleId) {
        this.itemName = itemName;
        this.itemIcon = itemIcon;
        this.titleId = titleId;
        itemType =DEVICE_CONTENT;
        spanSize = 1;
    }

    public CommonDeviceBean(String itemName, int itemIcon, int titleId,int deviceId) {
        this.itemName = itemName;
        this.itemIcon = itemIcon;
        this.titleId = titleId;
        this.deviceId =deviceId;
        itemType =DEVICE_CONTENT;
        spanSize = 1;
    }

    /**
     * Leaves titleId and deviceId at 0, unlike the other content constructors.
     */
    public CommonDeviceBean(String itemName, int itemIcon, boolean itemCheck) {
        this.itemName = itemName;
        this.itemIcon = itemIcon;
        this.itemCheck = itemCheck;
        itemType =DEVICE_CONTENT;
        spanSize = 1;
    }
}
