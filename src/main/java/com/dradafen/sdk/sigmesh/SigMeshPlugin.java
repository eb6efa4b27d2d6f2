package com.dradafen.sdk.sigmesh;

import android.app.Application;

import app.sdk.impl.PluginRegistry;
import app.sdk.impl.SigMeshImpl;

public class SigMeshPlugin extends PluginRegistry.Plugin {

    private static final ISigMesh mPlugin = SigMeshImpl.getInstance();

    @Override
    public void initApplication(Application application) {

    }

    @Override
    public void configure() {
        registerService(SigMeshPlugin.class, this);
    }

    public ISigMesh getSigMesh() {
        return mPlugin;
    }

}
