/*
 * Registers itself with the plugin registry under its own class key and exposes one shared
 * membership implementation.
 */
package com.dradafen.sdk.home.member;

import android.app.Application;

import app.sdk.impl.MemberBridge;
import app.sdk.impl.PluginRegistry;

public class MemberPlugin extends PluginRegistry.Plugin {

    /**
     * Static, so every plugin instance returns the same object.
     */
    private static final IMember mPlugin = new MemberBridge();

    @Override
    public void configure() {
        registerService(MemberPlugin.class, this);

    }

    @Override
    public void initApplication(Application application) {

    }

    public IMember getPlugin() {
        return mPlugin;
    }

}
