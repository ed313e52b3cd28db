/*
 * Sends privacy and permission clicks from the five-elements template view to
 * BannerAdView2.startWebActivity for the bound banner. Both callbacks pass the click's type string
 * unchanged and ignore the clicked view.
 */
package ad.banner.listener;

import android.view.View;

import com.miui.zeus.mimo.sdk.view.MimoTemplateFiveElementsView;

import app.banner.view.BannerAdView2;

public class BannerElementClickListener implements MimoTemplateFiveElementsView.ElementClickListener {
    public final BannerAdView2 banner;

    public BannerElementClickListener(BannerAdView2 banner) {
        this.banner = banner;
    }

    @Override
    public void onPrivacyClick(View view, String type) {
        BannerAdView2.startWebActivity(banner, type);
    }

    @Override
    public void onPermissionClick(View view, String type) {
        BannerAdView2.startWebActivity(banner, type);
    }
}
