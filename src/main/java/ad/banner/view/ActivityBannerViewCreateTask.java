/*
 * Builds a new BannerAdView2 for the given activity and ad, makes the controller its view listener
 * and binds the ad. Any exception in these steps is logged and reported through the controller
 * instead of propagating.
 */
package ad.banner.view;

import android.app.Activity;

import app.util.AdLog;
import app.banner.view.BannerAdView2;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

public class ActivityBannerViewCreateTask implements Runnable {
    public final ActivityBannerController controller;
    public final Activity activity;
    public final BaseAdInfo adInfo;

    public ActivityBannerViewCreateTask(ActivityBannerController controller, Activity activity, BaseAdInfo ad) {
        this.controller = controller;
        this.activity = activity;
        this.adInfo = ad;
    }

    @Override
    public void run() {
        try {
            AdLog.debug("BannerUIController", "create and config bannerView");
            // Stored in the controller before it is configured, so if setViewListener or bindAd
            // throws, the controller still holds this partly set-up view.
            controller.bannerView = new BannerAdView2(controller.context);
            controller.bannerView.setViewListener(controller);
            controller.bannerView.bindAd(activity, adInfo);
        } catch (Exception e) {
            AdLog.error("BannerUIController", "Failed to create view", e);
            controller.reportCreateFailure();
        }
    }
}
