/*
 * Runnable that delivers a load error through RewardVideoAdImpl.notifyLoadFailed; ResourceListener
 * posts it to the main thread when a download fails.
 */
package app.reward.video.impl;

import app.util.error.AdError;

public class NotifyFailureTask implements Runnable {
    public final RewardVideoAdImpl impl;
    public final AdError error;

    public NotifyFailureTask(RewardVideoAdImpl impl, AdError error) {
        this.impl = impl;
        this.error = error;
    }

    @Override
    public void run() {
        RewardVideoAdImpl.notifyLoadFailed(this.impl, this.error);
    }
}
