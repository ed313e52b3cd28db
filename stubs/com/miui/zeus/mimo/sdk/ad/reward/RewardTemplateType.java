package com.miui.zeus.mimo.sdk.ad.reward;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

/** Stand-in for the MiMo SDK's reward-video templates. */
public enum RewardTemplateType {
    TEMPLATE_6, TEMPLATE_6_HORIZONTAL;

    public static RewardTemplateType typeOf(BaseAdInfo info) {
        return info != null && "template6h".equals(info.getTemplateType()) ? TEMPLATE_6_HORIZONTAL : TEMPLATE_6;
    }

    public boolean isNeedDownloadAppIconResource() {
        return true;
    }
}
