/*
 * Remembers when each device ID was last configured successfully, so the same device is treated as
 * invalid for 15 seconds afterwards. A lazily created singleton holds one map from ID to
 * timestamp, which addSuccessDevice2 fills, isValidDevice2 reads and removeDevice2 clears.
 */
package com.dradafen.iot.manager.scan;

import java.util.HashMap;
import java.util.Map;

import com.lorretra.applib.utils.LogUtils;

public class ScanDeviceDataManager {
    private Map<String, Long> successDeviceTimes = new HashMap<String, Long>();
    private static volatile ScanDeviceDataManager instance = null;

    private ScanDeviceDataManager() {

    }

    /**
     * Double-checked locking; the volatile field makes other threads see a fully constructed
     * instance.
     */
    public static ScanDeviceDataManager getInstance() {
        if (instance == null) {
            synchronized (ScanDeviceDataManager.class) {
                if (instance == null) {
                    instance = new ScanDeviceDataManager();
                }
            }
        }
        return instance;
    }

    /**
     * Unknown IDs are valid, and a known ID becomes valid again after more than 15 000 ms: added
     * at t, false at t+10 s, true at t+16 s. Expired entries stay in the map.
     */
    public boolean isValidDevice2(String deviceId) {
        if (null != successDeviceTimes) {

            Long date = successDeviceTimes.get(deviceId);
            if (date == null) {
                return true;
            } else {

                if ((System.currentTimeMillis() - date) > 15 * 1000L) {
                    return true;
                } else {
                    LogUtils.debug("ScanDeviceDataManager", "刚被配过的设备 ： isValidDevice() called with: deviceId = [" + deviceId + "]");
                    return false;
                }
            }
        }
        return true;
    }

    public void removeDevice2(String deviceId) {
        if (null != successDeviceTimes) {
            successDeviceTimes.remove(deviceId);
            LogUtils.debug("ScanDeviceDataManager", "removeDevice() called with: deviceId = [" + deviceId + "]");
        }
    }

    public void addSuccessDevice2(String deviceId) {
        if (null != successDeviceTimes) {
            successDeviceTimes.put(deviceId, System.currentTimeMillis());
            LogUtils.debug("ScanDeviceDataManager", "addSuccessDevice() called with: deviceId = [" + deviceId + "]");
        }
    }

}
