/*
 * Keeps one shared instance, a static ICamera hook and a copy-on-write listener list, so a
 * listener may unregister during a notify loop; null or already registered listeners are not
 * added.
 */
package com.videogo;

import com.videogo.openapi.EZOpenSDK;
import com.videogo.ui.realplay.OnDeviceInfoChangeListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the camera open SDK's process hub (com.videogo.EzvizApplication): holds the app's
 * ICamera hook and hands device changes to the registered OnDeviceInfoChangeListeners.
 */
public class EzvizApplication {
    private static final EzvizApplication instance = new EzvizApplication();
    private static ICamera camera;

    private final List<OnDeviceInfoChangeListener> listeners = new CopyOnWriteArrayList<>();

    public static EzvizApplication getInstance() {
        return instance;
    }

    public static EZOpenSDK getOpenSDK() {
        return EZOpenSDK.getInstance();
    }

    public static void setCamera(ICamera iCamera) {
        camera = iCamera;
    }

    public static ICamera getCamera() {
        return camera;
    }

    public void addOnDeviceInfoChangeListener(OnDeviceInfoChangeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeOnDeviceInfoChangeListener(OnDeviceInfoChangeListener listener) {
        listeners.remove(listener);
    }

    public void notifyDeviceNameChanged(int deviceId) {
        for (OnDeviceInfoChangeListener listener : listeners) {
            listener.onNameChanged(deviceId);
        }
    }

    public void notifyDeviceDeleted(int deviceId) {
        for (OnDeviceInfoChangeListener listener : listeners) {
            listener.onDeviceDeleted(deviceId);
        }
    }

    public void notifyEncryptChanged(int deviceId, boolean isEncrypt) {
        for (OnDeviceInfoChangeListener listener : listeners) {
            listener.onEncryptChanged(deviceId, isEncrypt);
        }
    }
}
