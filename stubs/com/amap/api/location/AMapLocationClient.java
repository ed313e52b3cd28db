package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the AMap location SDK (not rebuilt): keeps the privacy consent it is given, and answers a location
 * request with the fix named by the system property {@value #FIX_PROPERTY}: {@code "lat,lng,province,city,district"}
 * with an optional sixth field, the area code (for example {@code "39.9219,116.4431,北京市,北京市,朝阳区,110105"}).
 * Without the property the request fails with error {@value AMapLocation#ERROR_CODE_FAILURE_LOCATION}. The answer
 * comes on the main thread, as the SDK's does.
 */
public class AMapLocationClient {

    public static final String FIX_PROPERTY = "amap.location.fix";

    public static boolean privacyShown;
    public static boolean privacyAgreed;

    private AMapLocationListener listener;
    private AMapLocationClientOption option;
    private boolean started;

    public static void updatePrivacyShow(Context context, boolean shown, boolean contains) {
        privacyShown = shown && contains;
    }

    public static void updatePrivacyAgree(Context context, boolean agreed) {
        privacyAgreed = agreed;
    }

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public boolean isStarted() {
        return started;
    }

    public void startLocation() {
        started = true;
        final AMapLocation location = AMapLocation.fromSetting(System.getProperty(FIX_PROPERTY));
        new Handler(Looper.getMainLooper()).post(() -> {
            if (option != null && option.isOnceLocation()) {
                started = false;
            }
            if (listener != null) {
                listener.onLocationChanged(location);
            }
        });
    }

    public void stopLocation() {
        started = false;
    }

    public void onDestroy() {
        started = false;
        listener = null;
    }
}
