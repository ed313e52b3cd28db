/*
 * Records an ad impression when the visibility callback fires. It tracks a VIEW event for the
 * controller's current ad and forwards the show to the interaction listener when one is set.
 */
package ad.banner.view;

import ad.monitor.AdSwitchController;
import app.util.AdLog;
import com.miui.zeus.mimo.sdk.BannerAd;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;

public class BannerViewShowListener implements AdSwitchController.VisibilityListener {

    public final BannerUIController controller;

    public BannerViewShowListener(BannerUIController controller) {
        this.controller = controller;
    }

    @Override
    public void onAdShow() {
        AdLog.debug("BannerUIController", "notifyViewShown");
        // Uses whichever ad info the controller holds at callback time.
        controller.eventReporter.track(AdEvent.VIEW, controller.adInfo, null);
        // Read once into a local so the check and the call agree.
        BannerAd.BannerInteractionListener listener = controller.listener;
        if (listener != null) {
            listener.onAdShow();
        }
    }
}
