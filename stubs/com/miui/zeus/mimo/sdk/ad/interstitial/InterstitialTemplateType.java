package com.miui.zeus.mimo.sdk.ad.interstitial;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

/** Stand-in for the MiMo SDK's interstitial templates. */
public enum InterstitialTemplateType {
    TEMPLATE_GH, TEMPLATE_DEFAULT_GH;

    public static InterstitialTemplateType typeOf(BaseAdInfo info) {
        return info != null && "templateGH".equals(info.getTemplateType()) ? TEMPLATE_GH : TEMPLATE_DEFAULT_GH;
    }

    public boolean isNeedDownloadAppIconResource() {
        return this == TEMPLATE_GH;
    }
}
