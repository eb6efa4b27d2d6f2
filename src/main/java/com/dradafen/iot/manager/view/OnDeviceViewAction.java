/*
 * Callbacks for selecting a device within a section and for showing or hiding the menu, as
 * forwarded by DeviceViewActionManager.
 */
package com.dradafen.iot.manager.view;

public interface OnDeviceViewAction {

    void selectDevice(int deviceId, int section);

    void showMenu();

    void hideMenu();

}
