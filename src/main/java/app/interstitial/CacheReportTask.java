package app.interstitial;

import app.util.report.AdEventReporter;

/**
 * Posted to the main thread: signals load success, then reports a CACHE event with the current
 * time.
 */
public class CacheReportTask implements Runnable {
    public final InterstitialAdImpl owner;

    public CacheReportTask(InterstitialAdImpl owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.loadListener.onAdLoadSuccess();
        if (owner.adInfo != null) {
            AdEventReporter.report(owner.adInfo.getUpId(), owner.adInfo, "CACHE", null, System.currentTimeMillis(), null);
        }
    }
}
