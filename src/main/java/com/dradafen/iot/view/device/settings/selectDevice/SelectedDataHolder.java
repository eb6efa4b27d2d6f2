/*
 * Keeps one process-wide list of SelectDeviceItem entries, created lazily with double-checked
 * locking on the class. The volatile field makes the fully constructed instance visible to other
 * threads.
 */
package com.dradafen.iot.view.device.settings.selectDevice;

import java.util.ArrayList;
import java.util.List;

public class SelectedDataHolder {
    private static volatile SelectedDataHolder instance;
    private List<SelectDeviceItem> deviceList = new ArrayList<>();

    private SelectedDataHolder() {
    }

    public static SelectedDataHolder getInstance() {
        if (instance == null) {
            synchronized (SelectedDataHolder.class) {
                if (instance == null) {
                    instance = new SelectedDataHolder();
                }
            }
        }
        return instance;
    }

    public List<SelectDeviceItem> getDeviceList() {
        // setDeviceList accepts null, so the getter replaces it with an empty list instead of
        // returning null.
        if (deviceList == null) {
            deviceList = new ArrayList<>();
        }
        return deviceList;
    }

    public void setDeviceList(List<SelectDeviceItem> deviceList) {
        this.deviceList = deviceList;
    }
}
