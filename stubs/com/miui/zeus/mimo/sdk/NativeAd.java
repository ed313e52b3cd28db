package com.miui.zeus.mimo.sdk;

import app.nativead.NativeAdLoadCallback;
import app.nativead.NativeAdSession;

/** Stand-in for the MiMo SDK's native façade: hands the load to the SDK's own loader classes. */
public class NativeAd {
    public final NativeAdSession session = new NativeAdSession();

    /** Asks the placeholder server (MimoSdk); the answer goes to the SDK's NativeAdLoadCallback. */
    public void load(String upId, NativeAdLoadListener listener) {
        session.listener = listener;
        MimoSdk.request(upId, "native", new NativeAdLoadCallback(session));
    }

    public interface NativeAdLoadListener {
        void onAdLoadSuccess(NativeAdData data);

        void onAdLoadFailed(int code, String msg);
    }

    public interface NativeAdInteractionListener {
        void onAdShow();
    }
}
