/*
 * Holds the per-device-type settings: the configuration timeout, activity class names, capability
 * flags and the resource sets used for icons and text. Every resource getter goes through
 * getDeviceResource, which looks up a DeviceResource by product id with a fallback key, and each
 * getter returns 0 when no resource is found. The activity getters resolve stored class names by
 * reflection at call time.
 */
package com.dradafen.smart.manager.device.manifest;

import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;
import com.dradafen.smart.manager.device.pid.PidParser;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class BaseDeviceConfig implements Serializable {
    /**
     * 配网超时时间（1.5分钟）
     */
    public long configTimeoutMillisecond = 90 * 1000;
    /**
     * 设备主页
     */
    public String deviceActivityClass;
    /**
     * 组设备主页
     */
    public String groupActivityClass;
    /**
     * 设备调试页面
     */
    public String deviceStateClass;

    /**
     * 是否低功耗设备
     */
    public boolean isLowPowerDevice = false;

    /**
     * 设备对应的电路数量
     */
    public int deviceSwitchNum = 1;

    /**
     * 设备是否需要初始化
     */
    public boolean isNeedInit = true;

    /**
     * 定时动作类型，取值为 TIMING_TYPE_*
     */
    public int deviceTimingActionType;
    /**
     * Allowed values for deviceTimingActionType; that field has no initializer, so it starts at 0,
     * which is TIMING_TYPE_NONE.
     */
    public static final int TIMING_TYPE_NONE = 0;
    public static final int TIMING_TYPE_MODE = 1;
    public static final int TIMING_TYPE_KEY = 2;

    /**
     * 是否有颜色
     */
    public boolean isHaveColor;

    /**
     * 是否有开关
     */
    public boolean isHaveOnOff;


    /**
     * 是否有单片机
     */
    public boolean isHaveMcu;

    /**
     * 是否可作为智能条件
     */
    public boolean isAutoCondition;

    /**
     * 是否可作为智能执行
     */
    public boolean isAutoExecute;


    /**
     * 默认设备资源
     */
    public DeviceResource mDefaultDeviceResource = new DeviceResource();
    /**
     * 设备多套资源列表
     */
    public Map<String, DeviceResource> mDeviceResourceMap = new HashMap<>();


    /**
     * Lookup order: the exact productId in mDeviceResourceMap, then a key built from
     * PidParser.substringSafe(productId, 0, 12) with "01" appended. mDefaultDeviceResource is
     * consulted only when the map itself is null; with a non-null map where both keys miss, the
     * result is null. Because the map is initialized to an empty HashMap, the default is reached
     * only after it is set to null.
     */
    private DeviceResource getDeviceResource(String productId) {
        if (mDeviceResourceMap != null) {
            DeviceResource deviceResource = mDeviceResourceMap.get(productId);

            if (deviceResource != null) return deviceResource;

            //详细ID没找到，取产品ID
            String defalutPid = PidParser.substringSafe(productId, 0, 12) + "01";

            deviceResource = mDeviceResourceMap.get(defalutPid);

            if (deviceResource != null) return deviceResource;
        } else {
            if (mDefaultDeviceResource != null) return mDefaultDeviceResource;
        }
        return null;
    }

    public BaseDeviceConfig() {
    }


    public boolean isAutoCondition() {
        return isAutoCondition;
    }

    public boolean isAutoExecute() {
        return isAutoExecute;
    }

    public boolean isNeedInit() {
        return isNeedInit;
    }

    public boolean isHaveColor() {
        return isHaveColor;
    }

    public boolean isHaveMcu() {
        return isHaveMcu;
    }

    /**
     * Stored as given, with no range check; the field defaults to 1.
     */
    public void setDeviceSwitchNum(int deviceSwitchNum) {
        this.deviceSwitchNum = deviceSwitchNum;
    }

    public int getDeviceSwitchNum() {
        return deviceSwitchNum;
    }

    /**
     * 定时动作类型
     */
    public int getDeviceTimingActionType() {
        return deviceTimingActionType;
    }

    public boolean isHaveOnOff() {
        return isHaveOnOff;
    }

    public void setHaveColor(boolean haveColor) {
        isHaveColor = haveColor;
    }

    /**
     * 设备活动界面
     */
    public Class<?> getDeviceActivityClass() {
        // A class name that cannot be found prints the stack trace and yields null, so callers
        // must check for null. deviceActivityClass has to be set first, because Class.forName
        // throws NullPointerException for a null name and that is not caught here.
        try {
            return Class.forName(deviceActivityClass);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same reflective lookup for the group page; null when the class is not found.
     */
    public Class<?> getGroupActivityClass() {
        try {
            return Class.forName(groupActivityClass);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 设备调试活动界面
     */
    public Class<?> getDeviceStateClass() {
        // Same reflective lookup for the debug page, using deviceStateClass.
        try {
            return Class.forName(deviceStateClass);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 配网超时
     */
    public long getConfigTimeoutMillisecond() {
        return configTimeoutMillisecond;
    }


    /**
     * Each resource getter from here on follows the same pattern: resolve through
     * getDeviceResource and return 0 when nothing matched, so callers must treat 0 as "no
     * resource".
     */
    public int getDeviceIcon(String productId) {
        DeviceResource deviceResource = getDeviceResource(productId);
        if (deviceResource != null)
            return deviceResource.getDeviceIcon();
        return 0;
    }

    public int getGroupIcon(String productId) {
        DeviceResource deviceResource = getDeviceResource(productId);
        if (deviceResource != null)
            return deviceResource.getGroupIcon();
        return 0;
    }

    public int getDeviceAutoIcon(String productId) {
        DeviceResource deviceResource = getDeviceResource(productId);
        if (deviceResource != null)

            return deviceResource.getDeviceAutoIcon();
        return 0;
    }

    public int getGroupAutoIcon(String productId) {
        DeviceResource deviceResource = getDeviceResource(productId);
        if (deviceResource != null)
            return deviceResource.getGroupAutoIcon();
        return 0;
    }

    public int getDeviceOpenIcon(String productId) {
        DeviceResource deviceResource = getDeviceResource(productId);
        if (deviceResource != null)
            return deviceResource.getDeviceOpenIcon();
        return 0;
    }

    public int getDeviceOpenHint(String productId) {
        DeviceResource deviceResource = getDeviceResource(productId);
        if (deviceResource != null)
            return deviceResource.getDeviceOpenHint();
        return 0;
    }

    public int getDeviceCloseIcon(String productId) {
        DeviceResource deviceResource = getDeviceResource(productId);
        if (deviceResource != null)
            return deviceResource.getDeviceCloseIcon();
        return 0;
    }

    public int getDeviceCloseHint(String productId) {
        DeviceResource deviceResource = getDeviceResource(productId);
        if (deviceResource != null)
            return deviceResource.getDeviceCloseHint();
        return 0;
    }

    public int getGroupOpenIcon(String productId) {
        DeviceResource deviceResource = getDeviceResource(productId);
        if (deviceResource != null)
            return deviceResource.getGroupOpenIcon();
        return 0;
    }

    public int getGroupCloseIcon(String productId) {
        DeviceResource deviceResource = getDeviceResource(productId);
        if (deviceResource != null)
            return deviceResource.getGroupCloseIcon();
        return 0;
    }

    /**
     * Returns an int from the resource, like the icon getters, with the same 0 fallback.
     */
    public int getDeviceProductName(String productId) {
        DeviceResource deviceResource = getDeviceResource(productId);
        if (deviceResource != null)
            return deviceResource.getDeviceProductName();
        return 0;
    }

    public int getGroupControlIcon(String productId) {
        DeviceResource deviceResource = getDeviceResource(productId);
        if (deviceResource != null)
            return deviceResource.getGroupControlIcon();
        return 0;
    }

    public int getDeviceControlIcon(String productId) {
        DeviceResource deviceResource = getDeviceResource(productId);
        if (deviceResource != null)
            return deviceResource.getDeviceControlIcon();
        return 0;
    }

    public int getDeviceControlCloseIcon(String productId) {
        DeviceResource deviceResource = getDeviceResource(productId);
        if (deviceResource != null)
            return deviceResource.getDeviceControlCloseIcon();
        return 0;
    }

    public int getGroupControlCloseIcon(String productId) {
        DeviceResource deviceResource = getDeviceResource(productId);
        if (deviceResource != null)
            return deviceResource.getGroupControlCloseIcon();
        return 0;
    }

    /**
     * Last of the resource getters; same lookup and 0 fallback.
     */
    public int getDeviceBackground(String productId) {
        DeviceResource deviceResource = getDeviceResource(productId);
        if (deviceResource != null)
            return deviceResource.getDeviceBackground();
        return 0;
    }
}
