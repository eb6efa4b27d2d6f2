package com.oblatix.mediarecoder.configuration;

/**
 * Stand-in for the video talk library's encoder settings
 * (com.oblatix.mediarecoder.configuration.VideoConfiguration), made by its Builder.
 */
public class VideoConfiguration {
    public final String mime;
    public final int width;
    public final int height;
    public final int minBps;
    public final int maxBps;
    public final int fps;
    public final int ifi;

    private VideoConfiguration(Builder builder) {
        mime = builder.mime;
        width = builder.width;
        height = builder.height;
        minBps = builder.minBps;
        maxBps = builder.maxBps;
        fps = builder.fps;
        ifi = builder.ifi;
    }

    public static class Builder {
        private String mime = "video/avc";
        private int width = 320;
        private int height = 320;
        private int minBps;
        private int maxBps;
        private int fps = 15;
        private int ifi;

        public Builder setMime(String mime) {
            this.mime = mime;
            return this;
        }

        public Builder setSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setBps(int minBps, int maxBps) {
            this.minBps = minBps;
            this.maxBps = maxBps;
            return this;
        }

        public Builder setFps(int fps) {
            this.fps = fps;
            return this;
        }

        public Builder setIfi(int ifi) {
            this.ifi = ifi;
            return this;
        }

        public VideoConfiguration build() {
            return new VideoConfiguration(this);
        }
    }
}
