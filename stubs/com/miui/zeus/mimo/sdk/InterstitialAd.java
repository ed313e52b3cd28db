package com.miui.zeus.mimo.sdk;

import app.interstitial.InterstitialAdImpl;
import app.interstitial.InterstitialLoadHandler;

/** Stand-in for the MiMo SDK's interstitial façade: hands the load to the SDK's own loader classes. */
public class InterstitialAd {
    public final InterstitialAdImpl impl = new InterstitialAdImpl();

    /** Asks the placeholder server (MimoSdk); the answer goes to the SDK's InterstitialLoadHandler. */
    public void loadAd(String upId, InterstitialAdLoadListener listener) {
        impl.loadListener = listener;
        MimoSdk.request(upId, "interstitial", new InterstitialLoadHandler(impl));
    }

    public interface InterstitialAdLoadListener {
        void onAdRequestSuccess();

        void onAdLoadSuccess();

        void onAdLoadFailed(int code, String msg);
    }
}
