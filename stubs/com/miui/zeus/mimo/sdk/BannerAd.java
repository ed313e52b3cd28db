package com.miui.zeus.mimo.sdk;

/** Stand-in for the MiMo SDK's banner façade. */
public class BannerAd {
    public interface BannerInteractionListener {
        void onAdShow();

        void onAdDismiss();

        void onAdClick();

        void onRenderSuccess();

        void onRenderFail(int code, String msg);
    }
}
