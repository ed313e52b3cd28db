package com.bytedance.msdk.api.v2;

import android.content.Context;

/** Stand-in for the GroMore (CSJ mediation) ad SDK's entry (not rebuilt): records the config it was started with. */
public class GMMediationAdSdk {
    public static GMAdConfig config;

    public static void initialize(Context context, GMAdConfig adConfig) {
        config = adConfig;
    }
}
