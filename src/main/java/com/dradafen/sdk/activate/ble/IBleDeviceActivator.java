/*
 * Activator contract for a SigMeshDevice; createActivator returns an IBleDeviceActivator, so
 * creation and startActivate can be chained in one expression.
 */
package com.dradafen.sdk.activate.ble;

import com.dradafen.sdk.activate.ActivateParameters;
import com.dradafen.sdk.activate.IActivateListener;
import com.dradafen.smart.manager.sigmesh.controller.SigMeshDevice;

public interface IBleDeviceActivator {

    IBleDeviceActivator createActivator(SigMeshDevice device, ActivateParameters parameters, IActivateListener listener);

    void startActivate();

    void stopActivate();

}
