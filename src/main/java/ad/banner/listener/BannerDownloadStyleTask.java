package ad.banner.listener;

import android.graphics.Color;

import ads.sdk.lib.impl.core.common.ActivityUtils;
import app.banner.view.BannerAdView;

/**
 * Restyles the download button to white text on a solid background. It changes views, so it must
 * run on the main thread.
 */
public class BannerDownloadStyleTask implements Runnable {
    public final BannerAdView banner;

    public BannerDownloadStyleTask(BannerAdView banner) {
        this.banner = banner;
    }

    @Override
    public void run() {
        banner.downloadButton.setTextColor(Color.WHITE);
        banner.downloadButton.setBackgroundResource(ActivityUtils.getDrawableRes("mimo_banner_download_solid_bg"));
    }
}
