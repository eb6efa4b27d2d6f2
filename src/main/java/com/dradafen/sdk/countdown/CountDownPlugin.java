/*
 * configure passes this class and this instance to registerService, and initApplication does
 * nothing. getTimerManager returns one countdown implementation, created when the class loads and
 * shared by all instances.
 */
package com.dradafen.sdk.countdown;

import android.app.Application;

import app.sdk.impl.CountDownImpl;
import app.sdk.impl.PluginRegistry;

public class CountDownPlugin extends PluginRegistry.Plugin {

    private static final ICountDown timerManager = new CountDownImpl();

    @Override
    public void configure() {
        registerService(CountDownPlugin.class, this);
    }

    @Override
    public void initApplication(Application application) {

    }

    public ICountDown getTimerManager() {
        return timerManager;
    }
}
