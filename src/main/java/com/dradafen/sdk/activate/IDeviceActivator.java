/*
 * Contract for building an activation from ActivateParameters and a listener, then starting or
 * stopping it.
 */
package com.dradafen.sdk.activate;

import com.dradafen.smart.activate.EsptouchActivator;

public interface IDeviceActivator {

    EsptouchActivator createActivator(ActivateParameters parameters, IActivateListener listener);

    void startActivate();

    void stopActivate();

}
