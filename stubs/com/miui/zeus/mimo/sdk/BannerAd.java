package com.miui.zeus.mimo.sdk;

import android.app.Activity;
import android.view.ViewGroup;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import java.util.List;

import ad.banner.view.BannerUIController;
import ad.banner.view.BannerViewLoadTask;
import app.event.AdEventReporter;
import app.load.AdLoadCallback;
import app.util.MainHandler;
import app.util.error.AdError;

/**
 * Stand-in for the MiMo SDK's banner façade: load asks the placeholder server (MimoSdk) for a banner with its image
 * on this device; show hands the loaded ad to the SDK's BannerUIController and BannerViewLoadTask, which build the
 * banner view and put it in the container.
 */
public class BannerAd {
    public BaseAdInfo adInfo;
    public BannerUIController controller;

    public void loadAd(String upId, final BannerLoadListener listener) {
        MimoSdk.request(upId, "bannerA", new AdLoadCallback() {
            @Override
            public void onLoadSuccess(List<BaseAdInfo> ads) {
                if (ads.isEmpty() || ads.get(0) == null) {
                    onLoadFailed(new AdError(MimoAdError.ERROR_2001));
                    return;
                }
                adInfo = ads.get(0);
                adInfo.setImgLocalPath(adInfo.getAssetImageUrl());
                if (listener != null) listener.onBannerAdLoadSuccess();
            }

            @Override
            public void onLoadFailed(AdError error) {
                if (listener != null) listener.onAdLoadFailed(error.code, error.message);
            }
        });
    }

    public void showAd(Activity activity, ViewGroup container, float ratio, BannerInteractionListener listener) {
        controller = new BannerUIController(activity, new AdEventReporter<BaseAdInfo>(activity, "mimosdk_adfeedback"));
        controller.container = container;
        controller.listener = listener;
        controller.viewRatio = ratio;
        controller.adInfo = adInfo;
        controller.startTime = System.currentTimeMillis();
        MainHandler.handler.post(new BannerViewLoadTask(controller, adInfo));
    }

    public void destroy() {
        if (controller != null) {
            controller.destroy();
        }
    }

    public interface BannerLoadListener {
        void onBannerAdLoadSuccess();

        void onAdLoadFailed(int code, String msg);
    }

    public interface BannerInteractionListener {
        void onAdShow();

        void onAdDismiss();

        void onAdClick();

        void onRenderSuccess();

        void onRenderFail(int code, String msg);
    }
}
