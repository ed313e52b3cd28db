package com.bytedance.msdk.api.v2.slot;

/** Stand-in for the GroMore ad SDK's full-screen interstitial request (only carried here). */
public class GMAdSlotInterstitialFull {
    public static class Builder {
        public Builder setMuted(boolean muted) {
            return this;
        }

        public GMAdSlotInterstitialFull build() {
            return new GMAdSlotInterstitialFull();
        }
    }
}
