package ad.feed.impl;

import ads.sdk.lib.impl.core.util.error.AdError2;

/**
 * Delivers a load failure to the listener, posted to the main thread when an asset download fails.
 */
public class FeedAdFailureTask implements Runnable {

    public final FeedAdImpl impl;
    public final AdError2 error;

    public FeedAdFailureTask(FeedAdImpl impl, AdError2 error) {
        this.impl = impl;
        this.error = error;
    }

    @Override
    public void run() {
        FeedAdImpl.notifyLoadFailed(impl, error);
    }
}
