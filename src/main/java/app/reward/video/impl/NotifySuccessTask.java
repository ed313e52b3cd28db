/*
 * Runnable posted to the main thread by onAllResourcesReady to report load success to the
 * listener, if one is set.
 */
package app.reward.video.impl;

import app.util.AdLog;

public class NotifySuccessTask implements Runnable {
    public final RewardVideoAdImpl impl;

    public NotifySuccessTask(RewardVideoAdImpl impl) {
        this.impl = impl;
    }

    @Override
    public void run() {
        AdLog.debug("RewardVideoAdImpl", "notifyLoadSuccess");
        if (this.impl.loadListener != null) {
            this.impl.loadListener.onAdLoadSuccess();
        }
    }
}
