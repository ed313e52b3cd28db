/*
 * Runnable that restyles the banner's download label as white text on the solid download
 * background drawable, which it looks up by resource name.
 */
package ad.banner.listener;

import android.graphics.Color;

import sdk.internal.core.common.impl.ui.ActivityUtils;
import app.banner.view.BannerAdView;

public class BannerDownloadStyleTask implements Runnable {
    public final BannerAdView banner;

    public BannerDownloadStyleTask(BannerAdView banner) {
        this.banner = banner;
    }

    @Override
    public void run() {
        banner.mDownloadTV.setTextColor(Color.WHITE);
        banner.mDownloadTV.setBackgroundResource(ActivityUtils.getDrawableRes("mimo_banner_download_solid_bg"));
    }
}
