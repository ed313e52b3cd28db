package com.amap.api.location;

import android.content.Context;

/** Stand-in for the AMap location SDK (not rebuilt): keeps the privacy consent it is given. */
public class AMapLocationClient {
    public static boolean privacyShown;
    public static boolean privacyAgreed;

    public static void updatePrivacyShow(Context context, boolean shown, boolean contains) {
        privacyShown = shown && contains;
    }

    public static void updatePrivacyAgree(Context context, boolean agreed) {
        privacyAgreed = agreed;
    }
}
