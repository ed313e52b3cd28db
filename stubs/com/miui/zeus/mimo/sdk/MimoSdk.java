package com.miui.zeus.mimo.sdk;

import android.content.Context;

/** Stand-in for the Xiaomi MiMo ad SDK's entry (not rebuilt): reports a successful start to its callback. */
public class MimoSdk {
    public static boolean initialized;

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

    public static void init(Context context, InitCallback callback) {
        initialized = true;
        if (callback != null) callback.success();
    }

    public static void setDebugOn(boolean on) {
    }

    public static void setStagingOn(boolean on) {
    }
}
