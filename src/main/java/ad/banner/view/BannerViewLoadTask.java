/*
 * Flags the controller as loaded, builds a BannerAdView for the ad, then records the ad on the
 * controller. Failures are logged and passed to reportCreateFailure.
 */
package ad.banner.view;

import app.util.AdLog;
import app.banner.view.BannerAdView;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

public class BannerViewLoadTask implements Runnable {
    public final BannerUIController controller;
    public final BaseAdInfo adInfo;

    public BannerViewLoadTask(BannerUIController controller, BaseAdInfo ad) {
        this.controller = controller;
        this.adInfo = ad;
    }

    @Override
    public void run() {
        try {
            // Set first, so it stays true after a failure.
            controller.loaded = true;
            BannerAdView bannerView = new BannerAdView(controller.context);
            bannerView.setViewListener(controller);
            bannerView.setAdInfo(adInfo);
            // Only reached when setup did not throw, so a failure report uses the ad info set
            // earlier.
            controller.adInfo = adInfo;
        } catch (Exception e) {
            AdLog.error("BannerUIController", "Failed to create view", e);
            controller.reportCreateFailure();
        }
    }
}
