package com.facebook.drawee.controller;

import android.net.Uri;

/**
 * Stand-in for Fresco's AbstractDraweeController: what a SimpleDraweeView should show, here the
 * image uri and whether animated images play by themselves.
 */
public class AbstractDraweeController {
    private final Uri uri;
    private final boolean autoPlayAnimations;

    public AbstractDraweeController(Uri uri, boolean autoPlayAnimations) {
        this.uri = uri;
        this.autoPlayAnimations = autoPlayAnimations;
    }

    public Uri getUri() {
        return uri;
    }

    public boolean isAutoPlayAnimations() {
        return autoPlayAnimations;
    }
}
