package com.videogo.ui.realplay;

/**
 * Stand-in for the camera open SDK's device change listener
 * (com.videogo.ui.realplay.OnDeviceInfoChangeListener), fired by EzvizApplication's notify calls.
 */
public interface OnDeviceInfoChangeListener {

    void onDeviceDeleted(int deviceId);

    void onEncryptChanged(int deviceId, boolean isEncrypt);

    void onAuthChanged(boolean hasAuth);

    void onNameChanged(int deviceId);
}
