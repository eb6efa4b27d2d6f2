/*
 * Exposes one ISigMesh, taken from MeshManager2.getInstance() at class initialization, through
 * getSigMesh once configure registers this plugin under SigMeshPlugin.class.
 */
package com.dradafen.sdk.sigmesh;

import android.app.Application;

import app.sdk.impl.PluginRegistry;
import app.sdk.impl.MeshManager2;

public class SigMeshPlugin extends PluginRegistry.Plugin {

    private static final ISigMesh mPlugin = MeshManager2.getInstance();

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
