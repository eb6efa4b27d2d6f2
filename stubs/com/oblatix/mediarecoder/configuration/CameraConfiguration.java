package com.oblatix.mediarecoder.configuration;

/**
 * Stand-in for the video talk library's camera settings
 * (com.oblatix.mediarecoder.configuration.CameraConfiguration): frame rate, preview size and
 * orientation, made by its Builder.
 */
public class CameraConfiguration {

    public enum Orientation {
        PORTRAIT,
        LANDSCAPE
    }

    public final int fps;
    public final int previewWidth;
    public final int previewHeight;
    public final Orientation orientation;

    private CameraConfiguration(Builder builder) {
        fps = builder.fps;
        previewWidth = builder.previewWidth;
        previewHeight = builder.previewHeight;
        orientation = builder.orientation;
    }

    public static class Builder {
        private int fps = 15;
        private int previewWidth = 640;
        private int previewHeight = 480;
        private Orientation orientation = Orientation.PORTRAIT;

        public Builder setFps(int fps) {
            this.fps = fps;
            return this;
        }

        public Builder setPreview(int width, int height) {
            this.previewWidth = width;
            this.previewHeight = height;
            return this;
        }

        public Builder setOrientation(Orientation orientation) {
            this.orientation = orientation;
            return this;
        }

        public CameraConfiguration build() {
            return new CameraConfiguration(this);
        }
    }
}
