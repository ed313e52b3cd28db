/*
 * Reports an ad impression when the visibility callback fires. It tracks a VIEW event for the
 * controller's current ad info, then passes the show on to the host's interaction listener if one
 * is set.
 */
package ad.banner.view;

import ad.monitor.AdSwitchController;
import app.util.AdLog;
import com.miui.zeus.mimo.sdk.BannerAd;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;

public class ActivityBannerShowListener implements AdSwitchController.VisibilityListener {

    public final ActivityBannerController controller;

    public ActivityBannerShowListener(ActivityBannerController controller) {
        this.controller = controller;
    }

    @Override
    public void onAdShow() {
        AdLog.debug("BannerUIController", "notifyViewShown");
        // Reads controller.adInfo when the callback runs, so the event goes to whichever ad was
        // recorded last.
        controller.eventReporter.track(AdEvent.VIEW, controller.adInfo, null);
        // Copied to a local so the null check and the call use the same reference.
        BannerAd.BannerInteractionListener listener = controller.listener;
        if (listener != null) {
            listener.onAdShow();
        }
    }
}
