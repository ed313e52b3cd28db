/*
 * Reacts when AdSwitchController signals the ad as shown. It forwards onAdShow to the feed's
 * interaction listener if one is set, then always reports a LOAD/load_success stat with the ad's
 * up id and the current time.
 */
package ad.feed.impl;

import com.miui.zeus.mimo.sdk.FeedAd;

import app.util.AdLog;
import app.util.report.AdStatsReporter;
import ad.monitor.AdSwitchController;

public class FeedShowCallback implements AdSwitchController.VisibilityListener {

    public final FeedUIController uiController;

    public FeedShowCallback(FeedUIController uiController) {
        this.uiController = uiController;
    }

    @Override
    public void onAdShow() {
        AdLog.debug("FeedUIController", "notifyViewShown");
        FeedAd.FeedInteractionListener listener = uiController.interactionListener;
        if (listener != null) {
            listener.onAdShow();
        }
        AdStatsReporter.report(uiController.adInfo.getUpId(), uiController.adInfo, "LOAD", "load_success",
                System.currentTimeMillis(), "");
    }
}
