/*
 * Registers itself with the plugin registry under its own class key and exposes one shared room
 * implementation.
 */
package com.dradafen.sdk.home.room;

import android.app.Application;

import app.sdk.impl.PluginRegistry;
import app.sdk.impl.RoomBridge;

public class RoomPlugin extends PluginRegistry.Plugin {

    /**
     * Static, so every plugin instance returns the same object.
     */
    private static final IRoom mPlugin = new RoomBridge();

    @Override
    public void configure() {
        registerService(RoomPlugin.class, this);

    }

    @Override
    public void  initApplication(Application application){

    }

    public IRoom getPlugin() {
        return mPlugin;
    }

}
