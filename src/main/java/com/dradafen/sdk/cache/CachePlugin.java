/*
 * Same pattern as the activator plugin. configure registers this plugin under its own class, and
 * getPlugin returns one static ICache that every instance shares.
 */
package com.dradafen.sdk.cache;

import android.app.Application;

import app.sdk.impl.PluginRegistry;
import app.sdk.impl.SmartCache;

public class CachePlugin extends PluginRegistry.Plugin {
    private static final ICache mPlugin = new SmartCache();

    @Override
    public void configure() {
        registerService(CachePlugin.class, this);
    }

    @Override
    public void initApplication(Application app) {

    }

    public ICache getPlugin() {
        return mPlugin;
    }
}
