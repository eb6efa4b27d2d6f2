/*
 * Exposes one shared gateway activator through the plugin registry: configure registers this
 * plugin under its own class, and callers then fetch the activator from getDeviceActivator.
 */
package com.dradafen.sdk.activate.gate;

import android.app.Application;

import app.sdk.impl.PluginRegistry;
import app.sdk.impl.SigGatewayBridge;

public class SigGatewayActivatorPlugin extends PluginRegistry.Plugin {
    private static final ISigGatewayActivator mDeviceActivator = new SigGatewayBridge();

    @Override
    public void configure() {
        registerService(SigGatewayActivatorPlugin.class, this);
    }

    @Override
    public void initApplication(Application app) {

    }

    public ISigGatewayActivator getDeviceActivator() {
        return mDeviceActivator;
    }
}
