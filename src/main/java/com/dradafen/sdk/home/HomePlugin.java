/*
 * Plugin that registers itself under its own class and exposes a home-operations implementation.
 */
package com.dradafen.sdk.home;

import android.app.Application;

import app.sdk.impl.HomeApi;
import app.sdk.impl.PluginRegistry;

public class HomePlugin extends PluginRegistry.Plugin {

    /**
     * Created once at class load; every HomePlugin instance returns this same object.
     */
    private static final  IHome mPlugin = new HomeApi();

    @Override
    public void configure() {
        registerService(HomePlugin.class,this);

    }

    @Override
    public void  initApplication(Application application){

    }

    public IHome getPlugin() {
        return mPlugin;
    }

}
