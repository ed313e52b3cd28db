/*
 * Runnable that passes a stored load error to FeedAdImpl.notifyLoadFailed; FeedAdImpl posts it to
 * the main thread when an asset download fails.
 */
package ad.feed.impl;

import app.util.error.AdError;

public class FeedAdFailureTask implements Runnable {

    public final FeedAdImpl impl;
    public final AdError error;

    public FeedAdFailureTask(FeedAdImpl impl, AdError error) {
        this.impl = impl;
        this.error = error;
    }

    @Override
    public void run() {
        FeedAdImpl.notifyLoadFailed(impl, error);
    }
}
