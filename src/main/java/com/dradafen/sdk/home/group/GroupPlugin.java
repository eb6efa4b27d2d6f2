/*
 * Registers itself with the plugin registry under its own class key and exposes one shared
 * group-operations implementation.
 */
package com.dradafen.sdk.home.group;

import android.app.Application;

import app.sdk.impl.GroupApi;
import app.sdk.impl.PluginRegistry;

public class GroupPlugin extends PluginRegistry.Plugin {

    /**
     * Static, so all plugin instances share it.
     */
    private static final IGroup mPlugin = new GroupApi();

    @Override
    public void configure() {
        registerService(GroupPlugin.class, this);

    }

    @Override
    public void initApplication(Application application) {

    }

    public IGroup getPlugin() {
        return mPlugin;
    }


}
