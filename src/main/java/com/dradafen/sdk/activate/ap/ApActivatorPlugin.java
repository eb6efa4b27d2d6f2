/*
 * Registers itself as a plugin service under its own class and hands out one SmartApActivator as
 * the IApActivator.
 */
package com.dradafen.sdk.activate.ap;

import android.app.Application;

import app.sdk.impl.PluginRegistry;
import app.sdk.impl.SmartApActivator;

public class ApActivatorPlugin extends PluginRegistry.Plugin {

    /**
     * Static, so every plugin instance returns this same activator, created when the class loads.
     */
    private static final IApActivator mApActivator = new SmartApActivator();

    @Override
    public void configure() {
        registerService(ApActivatorPlugin.class, this);
    }

    @Override
    public void initApplication(Application appContext) {
    }

    public IApActivator getApActivator() {
        return mApActivator;
    }

}
