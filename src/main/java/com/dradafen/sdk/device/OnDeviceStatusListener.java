/*
 * Receives device events, most keyed by an int code: additions, removals, info, attribute and
 * status changes, login and offline. It also receives firmware-update progress, failure and
 * success by stage. Two methods take a list of codes instead of one.
 */
package com.dradafen.sdk.device;

import java.util.List;

/**
 * 设备状态通知
 */
public interface OnDeviceStatusListener {
    void onDeviceRemoved(int code, String deviceName);

    void onDeviceAdded(int code, String deviceName);

    void onDeviceInfoChanged(int code, String deviceName);

    void onDeviceListRemoved(List<Integer> codeList, String deviceName);

    void onDeviceAttributeChanged(int code);

    void onDeviceLogin(int code);

    void onDeviceOffline(int code);

    void onDeviceListStatusChanged(List<Integer> codeList, String status);

    void onDeviceStatusInform(int code);

    void onDeviceUpdateRunning(int code, int stage, int progress);

    void onDeviceUpdateFail(int code, int stage, int errorCode);

    void onDeviceUpdateSuccess(int code, int stage, int resultCode);
}
