/*
 * Shows a splash ad once its image is a local file and reports failures to the app's
 * SplashAdListener. A load result reaches showAd directly when the image is already cached, or
 * through SplashDownloadCallback, which the cache calls when a download ends. showAd copies the
 * listener, container, template type and ad info into uiController and posts a SplashRenderTask to
 * the main thread to build the views. listener and container must be set before a result arrives,
 * since they are read when it does.
 */
package app.ui.splash;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.miui.zeus.mimo.sdk.SplashAd;
import com.miui.zeus.mimo.sdk.ad.splash.SplashAdTemplateType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import app.lifecycle.ActivityTracker;
import sdk.internal.core.common.impl.load.cache.CacheHolder;
import sdk.internal.core.common.impl.load.cache.ResourceCache;
import sdk.internal.core.common.impl.ui.ActivityUtils;
import app.util.AdLog;
import app.util.MainThreadRunner;
import app.util.error.AdError;

/**
 * 开屏广告实现类
 */
public class SplashAdImpl {

    /**
     * Per-show state read by the render task and by the click and fade listeners; showAd sets its
     * fields on each call.
     */
    public SplashAdUIController uiController = new SplashAdUIController();
    public ViewGroup container;
    public SplashAd.SplashAdListener listener;
    public ResourceCache resourceCache = CacheHolder.instance;
    public SplashDownloadCallback downloadCallback;

    /**
     * 显示广告
     */
    public final void showAd(BaseAdInfo adInfo) {
        // onAdLoaded fires before any of the checks below, so a listener can receive onAdLoaded
        // followed by onAdLoadFailed for the same ad.
        if (listener != null) {
            listener.onAdLoaded();
        }
        // 展示广告
        SplashAdUIController controller = uiController;
        ViewGroup adContainer = container;
        SplashAd.SplashAdListener adListener = listener;
        AdLog.info("SplashAdUIController", "showAd");
        MimoAdError error;
        // A null ad or container gives ERROR_3001; an ad without a local image path gives
        // ERROR_3000.
        if (adInfo != null && adContainer != null) {
            String imgLocalPath = adInfo.getImgLocalPath();
            if (!TextUtils.isEmpty(imgLocalPath)) {
                controller.loadStartTime = System.currentTimeMillis();
                controller.listener = adListener;
                controller.templateType = SplashAdTemplateType.typeOf(ActivityUtils.getTemplateType(adContainer));
                controller.container = adContainer;
                controller.adInfo = adInfo;
                adInfo.setLaunchActivity(ActivityTracker.Holder.INSTANCE.getCurrentActivity());
                // Views are built on the main thread, and the task receives the local file path,
                // not the remote asset URL.
                MainThreadRunner.runOnMainThread(new SplashRenderTask(controller, imgLocalPath));
                return;
            }
            error = MimoAdError.ERROR_3000;
        } else {
            AdLog.error("SplashAdUIController",
                    "adinfo is null = " + (adInfo == null) + ", container is null = " + (adContainer == null));
            error = MimoAdError.ERROR_3001;
        }
        // The controller gets the listener on the failure path as well, before its
        // notifyLoadFailed is called.
        controller.listener = adListener;
        controller.notifyLoadFailed(error);
    }

    /**
     * 加载或展示失败
     */
    public final void notifyLoadFailed(AdError error) {
        AdLog.error("SplashAdImpl", "notifyLoadFailed error.code=" + error.code + ",error.msg=" + error.message);
        if (listener != null) {
            listener.onAdLoadFailed(error.code, error.message);
        }
    }

    public class SplashDownloadCallback implements ResourceCache.DownloadListener {

        public BaseAdInfo adInfo;

        public SplashDownloadCallback(BaseAdInfo adInfo, SplashRemoveViewsTask removeViewsTask) {
            this.adInfo = adInfo;
        }

        @Override
        public void onDownloadSuccess(String url) {
            AdLog.debug("SplashAdImpl", "Resource download successful: ", url);
            // The cache may report other URLs, so only this ad's asset image is acted on; for any
            // other URL the listener stays registered.
            if (adInfo == null || !TextUtils.equals(url, adInfo.getAssetImageUrl())) {
                return;
            }
            // The local path is set first because showAd fails with ERROR_3000 when it is empty;
            // the listener is removed only after showAd returns.
            adInfo.setImgLocalPath(resourceCache.getCachedPath(url));
            showAd(adInfo);
            resourceCache.removeListener(this);
            downloadCallback = null;
        }

        @Override
        public void onDownloadFailed(String url) {
            AdLog.error("SplashAdImpl", "Resource download failed: " + url);
            if (adInfo == null || !TextUtils.equals(url, adInfo.getAssetImageUrl())) {
                return;
            }
            // Reported straight to the listener as ERROR_3000, the same code showAd uses for a
            // missing local image.
            MimoAdError error = MimoAdError.ERROR_3000;
            int errorCode = error.ERROR_CODE;
            String errorMsg = error.ERROR_MSG;
            AdLog.error("SplashAdImpl", "notifyLoadFailed error.code=" + errorCode + ",error.msg=" + errorMsg);
            if (listener != null) {
                listener.onAdLoadFailed(errorCode, errorMsg);
            }
            resourceCache.removeListener(this);
            downloadCallback = null;
        }
    }
}
