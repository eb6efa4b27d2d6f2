/*
 * Holds one device type's settings as public mutable fields: string and icon resource ids,
 * capability flags, a timing type, a configuration timeout and the names of its activity and state
 * classes. The getters that take an mcu string resolve through DeviceResource. If a resource map
 * is set, the entry for that mcu wins; if there is no map, the default resource is used; if
 * neither gives a resource, the config's own field is returned. The class-name getters load their
 * classes by reflection on every call.
 */
package com.dradafen.iot.manifest.base;

import java.util.Map;

public class BaseDeviceConfig {

    /**
     * These are the named values 0, 1 and 2; deviceTimingActionType is a plain int and is not
     * checked against them.
     */
    public static final int TIMING_TYPE_NONE = 0;
    public static final int TIMING_TYPE_MODE = 1;
    public static final int TIMING_TYPE_KEY = 2;

    public boolean isNeedInit = true;
    public int deviceOpenHint;
    public int deviceCloseHint;
    public int deviceProductName;

    public int deviceIcon;
    public int deviceOpenIcon;
    public int deviceCloseIcon;
    public int deviceAutoIcon;
    public int deviceControlIcon;
    public int pcid;

    public boolean isHaveOnOff;
    public boolean isHaveMcu;
    public boolean isAutoCondition;
    public boolean isAutoExecute;

    public int deviceTimingActionType;

    public boolean isLowPowerDevice = false;//低功耗设备

    /**
     * 90 * 1000 is 90000 milliseconds, or 90 seconds; the int product is widened to long.
     */
    public long configTimeoutMillisecond = 90 * 1000;

    public DeviceResource mDefaultDeviceResource;

    public Map<String, DeviceResource> mDeviceResourceMap;


    public String deviceActivityClass;

    public String deviceStateClass;


    public int getPcid() {
        return pcid;
    }

    public String getDeviceActivityClassStr() {
        return deviceActivityClass;
    }

    /**
     * Loads the class by its stored name on every call. An unknown name prints the stack trace and
     * returns null, while a null name throws NullPointerException from Class.forName.
     */
    public Class<?> getDeviceActivityClass() {
        try {
            return Class.forName(deviceActivityClass);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getDeviceStateClassStr() {
        return deviceStateClass;
    }

    public Class<?> getDeviceStateClass() {
        try {
            return Class.forName(deviceStateClass);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }


    public int getDeviceOpenHint() {
        return deviceOpenHint;
    }

    public int getDeviceCloseHint() {
        return deviceCloseHint;
    }

    public int getDeviceProductName() {
        return deviceProductName;
    }


    public int getDeviceIcon() {
        return deviceIcon;
    }

    public int getDeviceOpenIcon() {
        return deviceOpenIcon;
    }

    public int getDeviceCloseIcon() {
        return deviceCloseIcon;
    }

    public int getDeviceAutoIcon() {
        return deviceAutoIcon;
    }

    public int getDeviceControlIcon() {
        return deviceControlIcon;
    }

    public boolean isHaveOnOff() {
        return isHaveOnOff;
    }

    public boolean isHaveMcu() {
        return isHaveMcu;
    }

    public boolean isAutoCondition() {
        return isAutoCondition;
    }

    public boolean isAutoExecute() {
        return isAutoExecute;
    }

    public int getDeviceTimingActionType() {
        return deviceTimingActionType;
    }

    public boolean isNeedInit() {
        return isNeedInit;
    }

    public long getConfigTimeoutMillisecond() {
        return configTimeoutMillisecond;
    }

    /**
     * Once mDeviceResourceMap is non-null, the default resource is never consulted. With the map
     * {"A"→r}, mcu "A" gives r but "B" gives null. With no map, the default is returned for any
     * mcu.
     */
    private DeviceResource getDeviceResource(String mcu) {
        DeviceResource deviceResource = null;
        if (mDeviceResourceMap != null) {
            deviceResource = mDeviceResourceMap.get(mcu);
            if (deviceResource != null) {
                return deviceResource;
            }
        } else if (mDefaultDeviceResource != null) {
            return mDefaultDeviceResource;
        }
        return null;
    }

    /**
     * Returns the resolved resource's value, or this config's own field when getDeviceResource
     * returns null; every mcu getter below follows the same pattern.
     */
    public int getDeviceProductName(String mcu) {
        DeviceResource deviceResource = getDeviceResource(mcu);
        if (deviceResource != null) {
            return deviceResource.getDeviceProductName();
        }
        return deviceProductName;
    }

    public int getDeviceIcon(String mcu) {
        DeviceResource deviceResource = getDeviceResource(mcu);
        if (deviceResource != null) {
            return deviceResource.getDeviceIcon();
        }
        return deviceIcon;
    }

    public int getDeviceOpenIcon(String mcu) {
        DeviceResource deviceResource = getDeviceResource(mcu);
        if (deviceResource != null) {
            return deviceResource.getDeviceOpenIcon();
        }
        return deviceOpenIcon;
    }

    public int getDeviceCloseIcon(String mcu) {
        DeviceResource deviceResource = getDeviceResource(mcu);
        if (deviceResource != null) {
            return deviceResource.getDeviceCloseIcon();
        }
        return deviceCloseIcon;
    }

    public int getDeviceAutoIcon(String mcu) {
        DeviceResource deviceResource = getDeviceResource(mcu);
        if (deviceResource != null) {
            return deviceResource.getDeviceAutoIcon();
        }
        return deviceAutoIcon;
    }

    public int getDeviceControlIcon(String mcu) {
        DeviceResource deviceResource = getDeviceResource(mcu);
        if (deviceResource != null) {
            return deviceResource.getDeviceControlIcon();
        }
        return deviceControlIcon;
    }

}
