package com.huawei.openalliance.ad.inter;

import android.content.Context;

/** Stand-in for the Huawei ad SDK's logger switch (not rebuilt). */
public class HiAd {
    private static final HiAd INSTANCE = new HiAd();

    public static HiAd getInstance(Context context) {
        return INSTANCE;
    }

    public void initLog(boolean enabled, int level) {
    }
}
