/*
 * Exposes a TimingImpl1 as the ITiming for this plugin, built at class initialization, through
 * getTimingManager after configure registers it under TimingVirtualPlugin.class.
 */
package com.dradafen.sdk.timing;

import android.app.Application;

import app.sdk.impl.PluginRegistry;
import app.sdk.impl.TimingImpl1;

public class TimingVirtualPlugin extends PluginRegistry.Plugin {

    private static final ITiming timerManager = new TimingImpl1();

    @Override
    public void initApplication(Application application) {

    }

    @Override
    public void configure() {
        registerService(TimingVirtualPlugin.class, this);
    }

    public ITiming getTimingManager() {
        return timerManager;
    }

}
