/*
 * Exposes a TimingImpl0 as the ITiming for this plugin, built at class initialization, through
 * getTimingManager after configure registers it under TimingPlugin.class.
 */
package com.dradafen.sdk.timing;

import android.app.Application;

import app.sdk.impl.TimingImpl0;
import app.sdk.impl.PluginRegistry;

public class TimingPlugin extends PluginRegistry.Plugin {

    private static final ITiming timerManager = new TimingImpl0();

    @Override
    public void initApplication(Application application) {

    }

    @Override
    public void configure() {
        registerService(TimingPlugin.class, this);
    }

    public ITiming getTimingManager() {
        return timerManager;
    }

}
