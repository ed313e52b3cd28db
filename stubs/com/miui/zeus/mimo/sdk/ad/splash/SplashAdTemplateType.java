package com.miui.zeus.mimo.sdk.ad.splash;

import sdk.internal.core.common.impl.ui.ActivityUtils;

/** Stand-in for the MiMo SDK's splash templates, by the container's orientation. */
public enum SplashAdTemplateType {
    PORTRAIT("mimo_splash_layout"), LANDSCAPE("mimo_splash_layout");

    public final String layoutName;

    SplashAdTemplateType(String layoutName) {
        this.layoutName = layoutName;
    }

    public static SplashAdTemplateType typeOf(String type) {
        return "landscape".equals(type) ? LANDSCAPE : PORTRAIT;
    }

    public int getLayoutId() {
        return ActivityUtils.getLayoutId(layoutName);
    }
}
