/*
 * Registers itself with the plugin registry under its own class and exposes one shared resource
 * implementation through getResource.
 */
package com.dradafen.sdk.resource;

import android.app.Application;

import app.sdk.impl.PluginRegistry;
import app.sdk.impl.ResourceBridge;

public class ResourcePlugin extends  PluginRegistry.Plugin{

    /**
     * Built once at class load and shared.
     */
    private static final IResource mPlugin = new ResourceBridge();

    @Override
    public void configure() {
        registerService(ResourcePlugin.class,this);

    }

    @Override
    public void  initApplication(Application application){

    }

    public  IResource getResource(){
        return mPlugin;
    }
}
