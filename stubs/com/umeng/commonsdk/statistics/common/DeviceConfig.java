package com.umeng.commonsdk.statistics.common;

import android.content.Context;

/** Stand-in for the Umeng SDK's device information (not rebuilt): this device has no IMEI. */
public class DeviceConfig {
    public static String getImei(Context context) {
        return null;
    }
}
