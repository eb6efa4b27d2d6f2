/*
 * Exposes one IShare, a ShareBridge created when the class initializes, through getShareManager
 * after configure registers this plugin under SharePlugin.class.
 */
package com.dradafen.sdk.share;

import android.app.Application;

import app.sdk.impl.PluginRegistry;
import app.sdk.impl.ShareBridge;

public class SharePlugin extends PluginRegistry.Plugin {

    private static final IShare sShare = new ShareBridge();

    @Override
    public void initApplication(Application application) {

    }

    @Override
    public void configure() {
        registerService(SharePlugin.class, this);
    }

    public IShare getShareManager() {
        return sShare;
    }
}
