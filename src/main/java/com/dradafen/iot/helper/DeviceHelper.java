package com.dradafen.iot.helper;

import com.dradafen.iot.data.bean.HomeBean;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.List;

/**
 * Device and home look-ups for dialogs, decorations and pager titles; each one is AppHelper's.
 */
public class DeviceHelper {

    public static String getRoomName(int roomId) {
        return AppHelper.getRoomName(roomId);
    }

    public static String getDeviceName(DeviceModel deviceModel) {
        return AppHelper.getDeviceName(deviceModel);
    }

    public static boolean isDeviceOnline(DeviceModel deviceModel) {
        return AppHelper.isDeviceOnline(deviceModel);
    }

    /**
     * The home list with its two section headers, as the home picker shows it.
     */
    public static List<HomeBean> getHomeList() {
        return AppHelper.buildHomeList();
    }

    public static boolean isRtlLayout() {
        return AppHelper.isRtl();
    }

    /**
     * A plain member of the current home may not change device settings.
     */
    public static boolean hasNoAuth() {
        return AppHelper.isHomeMember();
    }

    /**
     * How many devices hang under this main device (a gateway's bound BLE devices).
     */
    public static int getBoundDeviceCount(int deviceId) {
        return AppHelper.countSubDevices(deviceId);
    }

    public static String getCountUnit(int count) {
        return AppHelper.getSelectSuffix(count);
    }

    /**
     * The mesh main device does not show its version text.
     */
    public static boolean shouldHideVersion(int deviceId) {
        return AppHelper.isMeshMainDevice(deviceId);
    }
}
