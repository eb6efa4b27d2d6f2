package com.videogo;

/**
 * Stand-in for the camera open SDK's app hook (com.videogo.ICamera): the app tells the SDK's
 * screens a device's name and which activity shows its settings.
 */
public interface ICamera {

    String getDeviceName(int deviceId);

    Class getDeviceSettingsClass();
}
