package com.bytedance.msdk.api.v2;

import android.content.Context;

/**
 * Stand-in for the GroMore (CSJ mediation) ad SDK's entry (not rebuilt): records the config it was started with; its
 * mediation config counts as delivered once it is started. Its ad requests are filled with one plain placeholder ad
 * built from the request (no network), or with no ad at all when {@link #noFill} is set (a test's switch).
 */
public class GMMediationAdSdk {
    public static GMAdConfig config;
    public static boolean noFill;

    public static void initialize(Context context, GMAdConfig adConfig) {
        config = adConfig;
    }

    public static boolean configLoadSuccess() {
        return config != null;
    }
}
