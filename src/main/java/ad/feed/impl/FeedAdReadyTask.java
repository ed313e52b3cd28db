package ad.feed.impl;

import com.miui.zeus.mimo.sdk.FeedAd;

/**
 * Tells the feed ad's load listener that the ad and its assets are ready.
 */
public class FeedAdReadyTask implements Runnable {
    public final FeedAdImpl impl;

    public FeedAdReadyTask(FeedAdImpl impl) {
        this.impl = impl;
    }

    @Override
    public void run() {
        FeedAd.FeedLoadListener listener = impl.loadListener;
        if (listener != null) {
            listener.onAdLoadSuccess();
        }
    }
}
