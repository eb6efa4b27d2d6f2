/*
 * Orders device models by ascending creation time so the cached device list can be sorted.
 */
package com.dradafen.smart.manager.command;

import com.dradafen.smart.manager.model.DeviceModel;

import java.util.Comparator;

class DeviceCreateTimeComparator implements Comparator {
    /**
     * The manager argument is neither stored nor used.
     */
    DeviceCreateTimeComparator(DeviceDataManager deviceDataManager) {
    }

    @Override
    public int compare(Object o1, Object o2) {
        DeviceModel deviceModel1 = (DeviceModel) o1;
        DeviceModel deviceModel2 = (DeviceModel) o2;
        // A null on either side compares as equal instead of throwing.
        return (deviceModel1 == null || deviceModel2 == null) ? 0 : Long.compare(deviceModel1.getCreateTime(), deviceModel2.getCreateTime());
    }
}
