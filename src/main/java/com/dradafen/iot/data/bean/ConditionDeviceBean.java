/*
 * Adds nothing to CommonDeviceBean: each constructor passes its arguments unchanged to the
 * matching super constructor.
 */
package com.dradafen.iot.data.bean;

/**
 * 自动化条件设备选择列表的一项：房间标题行或设备行，与常用设备列表的行相同
 */
public class ConditionDeviceBean extends CommonDeviceBean {

    /**
     * 房间标题行
     */
    public ConditionDeviceBean(String itemName, int titleId) {
        super(itemName, titleId);
    }

    /**
     * 设备行
     */
    public ConditionDeviceBean(String itemName, int itemIcon, int titleId, int deviceId) {
        super(itemName, itemIcon, titleId, deviceId);
    }
}
