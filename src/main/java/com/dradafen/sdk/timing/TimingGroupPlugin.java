/*
 * Exposes a TimingImpl2 as the ITiming for this plugin, built at class initialization, through
 * getTimingManager after configure registers it under TimingGroupPlugin.class.
 */
package com.dradafen.sdk.timing;

import android.app.Application;

import app.sdk.impl.TimingImpl2;
import app.sdk.impl.PluginRegistry;

public class TimingGroupPlugin extends PluginRegistry.Plugin {

    private static final ITiming timerManager = new TimingImpl2();

    @Override
    public void initApplication(Application application) {

    }

    @Override
    public void configure() {
        registerService(TimingGroupPlugin.class, this);
    }

    public ITiming getTimingManager() {
        return timerManager;
    }

}
