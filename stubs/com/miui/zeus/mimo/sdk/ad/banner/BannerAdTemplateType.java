package com.miui.zeus.mimo.sdk.ad.banner;

import android.graphics.Color;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import sdk.internal.core.common.impl.ui.ActivityUtils;

/** Stand-in for the MiMo SDK's banner templates: 1 a single image, 2 an image flipper with a button. */
public enum BannerAdTemplateType {
    TEMPLATE_1("mimo_banner_view_layout_bata"), TEMPLATE_2("mimo_banner_view_layout");

    public final String layoutName;

    BannerAdTemplateType(String layoutName) {
        this.layoutName = layoutName;
    }

    public static BannerAdTemplateType typeOf(BaseAdInfo info) {
        return info != null && "bannerB".equals(info.getTemplateType()) ? TEMPLATE_1 : TEMPLATE_2;
    }

    public int getLayoutId(boolean useAppElements) {
        return ActivityUtils.getLayoutId(layoutName);
    }

    public int getFiveElementsTextColor() {
        return Color.GRAY;
    }

    public boolean isFiveElementsHasShadowLayer() {
        return false;
    }
}
