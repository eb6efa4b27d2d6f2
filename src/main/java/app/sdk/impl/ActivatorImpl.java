/*
 * Wraps an EsptouchActivator behind IDeviceActivator: createActivator builds and keeps one, and
 * the start and stop calls forward to it.
 */
package app.sdk.impl;

import com.dradafen.sdk.activate.ActivateParameters;
import com.dradafen.sdk.activate.IActivateListener;
import com.dradafen.sdk.activate.IDeviceActivator;
import com.dradafen.smart.activate.EsptouchActivator;

public class ActivatorImpl implements IDeviceActivator {
    /**
     * Set only by createActivator, so it must be called before startActivate or stopActivate.
     */
    EsptouchActivator activator;


    @Override
    public EsptouchActivator createActivator(ActivateParameters activateParameters, IActivateListener listener) {
        activator = new EsptouchActivator(activateParameters, listener);
        return activator;
    }

    @Override
    public void startActivate() {
        activator.startActivate();
    }

    @Override
    public void stopActivate() {
        activator.stopActivate();
    }
}
