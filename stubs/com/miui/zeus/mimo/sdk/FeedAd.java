package com.miui.zeus.mimo.sdk;

import ad.feed.impl.FeedAdImpl;
import ad.feed.impl.FeedAdLoadHandler;

/** Stand-in for the MiMo SDK's feed façade: hands the load to the SDK's own loader classes. */
public class FeedAd {
    public final FeedAdImpl impl = new FeedAdImpl();

    /** Asks the placeholder server (MimoSdk); the answer goes to the SDK's FeedAdLoadHandler. */
    public void load(String upId, FeedLoadListener listener) {
        impl.loadListener = listener;
        MimoSdk.request(upId, "feed", new FeedAdLoadHandler(impl));
    }

    public interface FeedLoadListener {
        void onAdLoadFailed(int code, String msg);

        void onAdRequestSuccess();

        void onAdLoadSuccess();
    }

    public interface FeedInteractionListener {
        void onAdShow();

        void onAdClosed();

        void onAdClick();

        void onVideoStart();

        void onVideoPause();

        void onVideoResume();
    }
}
