/*
 * Creates a BannerAdView, makes the controller its view listener and sets the ad on it, storing
 * the view in controller.bannerView. Any exception is logged and turned into the controller's
 * create-failure report.
 */
package ad.banner.view;

import app.util.AdLog;
import app.banner.view.BannerAdView;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

public class BannerViewCreateTask implements Runnable {
    public final BannerUIController controller;
    public final BaseAdInfo adInfo;

    public BannerViewCreateTask(BannerUIController controller, BaseAdInfo ad) {
        this.controller = controller;
        this.adInfo = ad;
    }

    @Override
    public void run() {
        try {
            AdLog.debug("BannerUIController", "create and config bannerView");
            // Stored before configuration, so a later throw leaves a half-configured view in the
            // controller.
            controller.bannerView = new BannerAdView(controller.context);
            controller.bannerView.setViewListener(controller);
            controller.bannerView.setAdInfo(adInfo);
        } catch (Exception e) {
            AdLog.error("BannerUIController", "Failed to create view", e);
            controller.reportCreateFailure();
        }
    }
}
