/*
 * Registers itself as a plugin service under its own class and hands out one ActivatorImpl as the
 * IDeviceActivator.
 */
package com.dradafen.sdk.activate;

import android.app.Application;

import app.sdk.impl.ActivatorImpl;
import app.sdk.impl.PluginRegistry;

public class ActivatorPlugin extends PluginRegistry.Plugin {

    /**
     * Static, so every plugin instance returns this same activator, created when the class loads.
     */
    private static final IDeviceActivator mDeviceActivator = new ActivatorImpl();

    @Override
    public void configure() {
        registerService(ActivatorPlugin.class, this);
    }

    @Override
    public void initApplication(Application appContext) {
    }

    public IDeviceActivator getDeviceActivator() {
        return mDeviceActivator;
    }
}
