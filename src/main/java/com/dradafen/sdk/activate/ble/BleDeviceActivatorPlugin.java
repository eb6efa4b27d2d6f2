/*
 * Registers itself as a plugin service under its own class and hands out one BleActivatorRouter as
 * the IBleDeviceActivator.
 */
package com.dradafen.sdk.activate.ble;

import android.app.Application;

import app.sdk.impl.PluginRegistry;

import com.dradafen.smart.activate.ble.BleActivatorRouter;

public class BleDeviceActivatorPlugin extends PluginRegistry.Plugin {

    /**
     * Static and shared: every getDeviceActivator call returns this one router, created when the
     * class loads.
     */
    private static final IBleDeviceActivator mDeviceActivator = new BleActivatorRouter();

    @Override
    public void configure() {
        registerService(BleDeviceActivatorPlugin.class, this);
    }

    @Override
    public void initApplication(Application appContext) {
    }

    public IBleDeviceActivator getDeviceActivator() {
        return mDeviceActivator;
    }

}
