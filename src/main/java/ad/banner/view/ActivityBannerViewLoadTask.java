/*
 * Marks the controller as loaded, then builds a BannerAdView2 and binds it to the controller's
 * activity. The ad is recorded on the controller only after binding succeeds.
 */
package ad.banner.view;

import app.util.AdLog;
import app.banner.view.BannerAdView2;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

public class ActivityBannerViewLoadTask implements Runnable {
    public final ActivityBannerController controller;
    public final BaseAdInfo adInfo;

    public ActivityBannerViewLoadTask(ActivityBannerController controller, BaseAdInfo ad) {
        this.controller = controller;
        this.adInfo = ad;
    }

    @Override
    public void run() {
        try {
            // Set before any other work, so loaded stays true even if creating or binding the view
            // throws.
            controller.loaded = true;
            // Kept in a local rather than in controller.bannerView.
            BannerAdView2 bannerView = new BannerAdView2(controller.context);
            bannerView.setViewListener(controller);
            bannerView.bindAd(controller.activity, adInfo);
            // Reached only when binding did not throw; on failure the controller keeps its
            // previous adInfo.
            controller.adInfo = adInfo;
        } catch (Exception e) {
            AdLog.error("BannerUIController", "Failed to create view", e);
            controller.reportCreateFailure();
        }
    }
}
