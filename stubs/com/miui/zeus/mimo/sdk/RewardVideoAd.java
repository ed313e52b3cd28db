package com.miui.zeus.mimo.sdk;

import app.reward.video.impl.RewardLoadCallback;
import app.reward.video.impl.RewardVideoAdImpl;

/** Stand-in for the MiMo SDK's reward-video façade: hands the load to the SDK's own loader classes. */
public class RewardVideoAd {
    public final RewardVideoAdImpl impl = new RewardVideoAdImpl();

    /** Asks the placeholder server (MimoSdk); the answer goes to the SDK's RewardLoadCallback. */
    public void loadAd(String upId, RewardVideoLoadListener listener) {
        impl.loadListener = listener;
        MimoSdk.request(upId, "reward", new RewardLoadCallback(impl));
    }

    public interface RewardVideoLoadListener {
        void onAdRequestSuccess();

        void onAdLoadSuccess();

        void onAdLoadFailed(int code, String msg);
    }

    public interface RewardVideoInteractionListener {
    }
}
