/*
 * Activator contract using IApActivateListener; createActivator returns void, so start and stop
 * are called on the same instance.
 */
package com.dradafen.sdk.activate.ap;

import com.dradafen.sdk.activate.ActivateParameters;

public interface IApActivator {

    void createActivator(ActivateParameters parameters, IApActivateListener listener);

    void startActivate();

    void stopActivate();

}
