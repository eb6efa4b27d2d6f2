/*
 * Chooses a concrete BLE activator from the device's configType and forwards start and stop calls
 * to it. createActivator must run first: until it stores an activator, startActivate and
 * stopActivate do nothing.
 */
package com.dradafen.smart.activate.ble;

import com.dradafen.sdk.activate.ActivateParameters;
import com.dradafen.sdk.activate.IActivateListener;
import com.dradafen.sdk.activate.ble.IBleDeviceActivator;
import com.dradafen.smart.manager.sigmesh.controller.SigMeshDevice;

public class BleActivatorRouter implements IBleDeviceActivator {

    IBleDeviceActivator activator;

    @Override
    public IBleDeviceActivator createActivator(SigMeshDevice sigMeshDevice, ActivateParameters parameters, IActivateListener listener) {
        try {
            // Picks the activator that matches the device's configuration type
            switch (sigMeshDevice.configType){
                case 0:
                case 3:
                    activator = new BlufiDeviceActivator(sigMeshDevice, parameters, listener);
                    break;
                case 4:
                    activator = new BleDeviceActivator(sigMeshDevice, parameters, listener);
                    break;
            }
            // A configType other than 0, 3 or 4 matches no case, so the field keeps its earlier
            // value and that value is returned. On the first call that value is null.
            return activator;
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return null;
    }

    @Override
    public void startActivate() {
        if(null!=activator){
            activator.startActivate();
        }
    }

    @Override
    public void stopActivate() {
        if(null!=activator){
            activator.stopActivate();
        }
    }


}
