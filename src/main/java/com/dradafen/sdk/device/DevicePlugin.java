/*
 * configure passes this class and this instance to registerService, and initApplication does
 * nothing. getPlugin returns one device implementation, created when the class loads and shared by
 * all instances.
 */
package com.dradafen.sdk.device;

import android.app.Application;

import app.sdk.impl.DeviceImpl;
import app.sdk.impl.PluginRegistry;

public class DevicePlugin extends PluginRegistry.Plugin {

    private static final IDevice mPlugin = new DeviceImpl();

    @Override
    public void configure() {
        registerService(DevicePlugin.class, this);
    }

    @Override
    public void initApplication(Application application) {

    }

    public IDevice getPlugin() {
        return mPlugin;
    }
}
