package com.miui.zeus.mimo.sdk;

import android.view.ViewGroup;

import app.ui.splash.SplashAdImpl;
import app.ui.splash.SplashLoadCallback;

/** Stand-in for the MiMo SDK's splash façade: hands the load to the SDK's own loader classes. */
public class SplashAd {
    public final SplashAdImpl impl = new SplashAdImpl();

    /** Asks the placeholder server (MimoSdk); the answer goes to the SDK's SplashLoadCallback, which shows it. */
    public void loadAndShow(ViewGroup container, String upId, SplashAdListener listener) {
        impl.container = container;
        impl.listener = listener;
        MimoSdk.request(upId, "splash", new SplashLoadCallback(impl));
    }

    public interface SplashAdListener {
        void onAdLoaded();

        void onAdLoadFailed(int code, String msg);

        void onAdShow();

        void onAdClick();

        void onAdDismissed();

        void onAdRenderFailed();
    }
}
