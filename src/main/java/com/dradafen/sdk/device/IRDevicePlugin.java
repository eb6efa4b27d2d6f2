/*
 * configure passes this class and this instance to registerService, and initApplication does
 * nothing. getPlugin returns one infrared-device implementation, created when the class loads and
 * shared by all instances.
 */
package com.dradafen.sdk.device;

import android.app.Application;

import app.sdk.impl.IrDeviceBridge;
import app.sdk.impl.PluginRegistry;

public class IRDevicePlugin extends PluginRegistry.Plugin {

    private static final IIRDevice mPlugin = new IrDeviceBridge();

    @Override
    public void configure() {
        registerService(IRDevicePlugin.class, this);
    }

    @Override
    public void initApplication(Application application) {

    }

    public IIRDevice getPlugin() {
        return mPlugin;
    }
}
