/*
 * Plugs the wisdom service into the plugin registry and hands out a single WisdomImpl as IWisdom.
 */
package com.dradafen.sdk.wisdom;

import android.app.Application;

import app.sdk.impl.PluginRegistry;
import app.sdk.impl.WisdomImpl;

public class WisdomPlugin extends PluginRegistry.Plugin {

    /**
     * Static, so every WisdomPlugin instance returns this same object.
     */
    private static final IWisdom mPlugin = new WisdomImpl();

    @Override
    public void initApplication(Application application) {
    }

    @Override
    public void configure() {
        registerService(WisdomPlugin.class, this);
    }

    public IWisdom getPlugin() {
        return mPlugin;
    }
}
