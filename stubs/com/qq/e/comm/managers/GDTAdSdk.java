package com.qq.e.comm.managers;

import android.content.Context;

/** Stand-in for the GDT (Tencent) ad SDK's entry (not rebuilt): records the app id it was started with. */
public class GDTAdSdk {
    public static String appId;

    public static void init(Context context, String appId) {
        GDTAdSdk.appId = appId;
    }
}
