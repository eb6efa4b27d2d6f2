/*
 * Exposes one ICommon, a CommonImpl created at class initialization, through getPlugin after
 * configure registers this plugin under CommonPlugin.class.
 */
package com.dradafen.sdk.user;

import android.app.Application;

import app.sdk.impl.CommonImpl;
import app.sdk.impl.PluginRegistry;

public class CommonPlugin extends PluginRegistry.Plugin {

    private static final ICommon mPlugin = new CommonImpl();

    @Override
    public void initApplication(Application application) {

    }

    @Override
    public void configure() {
        registerService(CommonPlugin.class, this);
    }

    public ICommon getPlugin() {
        return mPlugin;
    }

}
