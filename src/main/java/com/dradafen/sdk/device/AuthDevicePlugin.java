/*
 * configure passes this class and this instance to registerService, and initApplication does
 * nothing. getPlugin returns one authorized-device implementation, created when the class loads
 * and shared by all instances.
 */
package com.dradafen.sdk.device;

import android.app.Application;

import app.sdk.impl.PluginRegistry;
import app.sdk.impl.SmartAuthDevice;

public class AuthDevicePlugin extends PluginRegistry.Plugin {

    private static final IAuthDevice mPlugin = new SmartAuthDevice();

    @Override
    public void configure() {
        registerService(AuthDevicePlugin.class, this);
    }

    @Override
    public void initApplication(Application application) {

    }

    public IAuthDevice getPlugin() {
        return mPlugin;
    }

}
