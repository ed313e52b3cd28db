/*
 * Posted once all assets are ready: it tells the load listener the ad loaded and, if an ad is
 * stored, reports a CACHE event stamped with the current time.
 */
package app.interstitial;

import app.util.report.AdStatsReporter;

public class CacheReportTask implements Runnable {
    public final InterstitialAdImpl owner;

    public CacheReportTask(InterstitialAdImpl owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.loadListener != null) {
            owner.loadListener.onAdLoadSuccess();
        }
        if (owner.adInfo != null) {
            AdStatsReporter.report(owner.adInfo.getUpId(), owner.adInfo, "CACHE", null, System.currentTimeMillis(), null);
        }
    }
}
