/*
 * Exposes one IUser, a UserImpl created at class initialization, through getUser after configure
 * registers this plugin under UserPlugin.class.
 */
package com.dradafen.sdk.user;

import android.app.Application;

import app.sdk.impl.PluginRegistry;
import app.sdk.impl.UserImpl;

public class UserPlugin extends PluginRegistry.Plugin {

    private static final IUser mPlugin = new UserImpl();

    @Override
    public void initApplication(Application application) {

    }

    @Override
    public void configure() {
        registerService(UserPlugin.class, this);
    }

    public IUser getUser() {
        return mPlugin;
    }

}
