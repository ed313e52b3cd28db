package com.huawei.hms.ads;

import android.content.Context;

/** Stand-in for the Huawei ads SDK's entry (not rebuilt): records that it was started. */
public class HwAds {
    public static boolean initialized;

    public static void init(Context context) {
        initialized = true;
    }
}
