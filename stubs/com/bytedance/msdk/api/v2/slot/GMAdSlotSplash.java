/*
 * Keeps only the image size. The muted and volume settings are dropped, though the SDK's slot
 * carries them.
 */
package com.bytedance.msdk.api.v2.slot;

/** Stand-in for the GroMore ad SDK's splash request: the ad size asked for. */
public class GMAdSlotSplash {
    public final int width;
    public final int height;

    private GMAdSlotSplash(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static class Builder {
        private int width;
        private int height;

        public Builder setImageAdSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setMuted(boolean muted) {
            return this;
        }

        public Builder setVolume(float volume) {
            return this;
        }

        public GMAdSlotSplash build() {
            return new GMAdSlotSplash(width, height);
        }
    }
}
