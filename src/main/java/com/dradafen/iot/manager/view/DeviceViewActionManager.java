/*
 * Lazily created singleton that fans device view actions out to registered OnDeviceViewAction
 * listeners. Callers register and unregister listeners, and each selectDevice, showMenu or
 * hideMenu call on the manager is forwarded to every listener in its observer list.
 */
package com.dradafen.iot.manager.view;

public class DeviceViewActionManager implements OnDeviceViewAction {

    private static volatile DeviceViewActionManager instance = null;

    private DeviceViewActionManager() {
    }

    /**
     * Double-checked locking on the volatile field creates a single instance even when several
     * threads make the first call at once.
     */
    public static DeviceViewActionManager getInstance() {
        if (instance == null) {
            synchronized (DeviceViewActionManager.class) {
                if (instance == null) {
                    instance = new DeviceViewActionManager();
                }

            }

        }
        return instance;
    }

    public Observable<OnDeviceViewAction> onDeviceViewActionObservable = new Observable<OnDeviceViewAction>();


    public void registerDeviceViewAction(OnDeviceViewAction onDeviceViewAction) {
        onDeviceViewActionObservable.registerObserver(onDeviceViewAction);
    }

    public void unregisterDeviceViewAction(OnDeviceViewAction onDeviceViewAction) {
        onDeviceViewActionObservable.unregisterObserver(onDeviceViewAction);
    }

    @Override
    public void selectDevice(int deviceId, int section) {
        int len = onDeviceViewActionObservable.mObservers.size();
        // Walks from the last index to the first, so the indices not yet visited stay valid if a
        // callback removes its own entry from the list.
        for (int i = len - 1; i >= 0; i--) {
            onDeviceViewActionObservable.mObservers.get(i).selectDevice(deviceId, section);
        }
    }

    @Override
    public void showMenu() {
        int len = onDeviceViewActionObservable.mObservers.size();
        for (int i = len - 1; i >= 0; i--) {
            onDeviceViewActionObservable.mObservers.get(i).showMenu();
        }
    }

    @Override
    public void hideMenu() {
        int len = onDeviceViewActionObservable.mObservers.size();
        for (int i = len - 1; i >= 0; i--) {
            onDeviceViewActionObservable.mObservers.get(i).hideMenu();
        }
    }


}
