package com.facebook.drawee.backends.pipeline;

import android.net.Uri;

import com.facebook.drawee.controller.AbstractDraweeController;

/**
 * Stand-in for Fresco's entry point. The real Fresco needs its native image pipeline; here
 * SimpleDraweeView loads images with Glide, so Fresco only builds controllers.
 */
public class Fresco {
    public static DraweeControllerBuilder newDraweeControllerBuilder() {
        return new DraweeControllerBuilder();
    }

    /**
     * Stand-in for Fresco's PipelineDraweeControllerBuilder.
     */
    public static class DraweeControllerBuilder {
        private Uri uri;
        private boolean autoPlayAnimations;

        public DraweeControllerBuilder setUri(Uri uri) {
            this.uri = uri;
            return this;
        }

        public DraweeControllerBuilder setAutoPlayAnimations(boolean autoPlayAnimations) {
            this.autoPlayAnimations = autoPlayAnimations;
            return this;
        }

        public AbstractDraweeController build() {
            return new AbstractDraweeController(uri, autoPlayAnimations);
        }
    }
}
