package com.miui.zeus.mimo.sdk;

import java.util.List;

/** Stand-in for the MiMo SDK's native ad data (the renderer implements it). */
public interface NativeAdData {
    List<String> getImageList();

    String getDesc();

    String getButtonText();

    String getTitle();

    String getIconUrl();

    String getVideoUrl();

    String getAdMark();

    int getAdStyle();

    int getAdType();

    String getAppDeveloper();

    String getAppName();

    String getAppPermission();

    String getAppPrivacy();

    String getAppVersion();
}
