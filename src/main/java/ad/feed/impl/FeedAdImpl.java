/*
 * Holds the load state of one feed ad: the loaded ad info, image and video ready flags, and one
 * download listener on the shared resource cache. FeedAdLoadHandler sets the ad info, marks assets
 * that are cached or absent as ready, and starts downloads for the rest. The inner listener sets
 * the flags as downloads finish. Once both flags are true, showIfReady posts FeedAdReadyTask to
 * the main thread and detaches the listener. A failed asset download instead posts a load failure.
 */
package ad.feed.impl;

import android.text.TextUtils;

import com.miui.zeus.mimo.sdk.FeedAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import sdk.internal.core.common.impl.load.cache.CacheHolder;
import sdk.internal.core.common.impl.load.cache.ResourceCache;
import app.util.AdLog;
import app.util.MainThreadRunner;
import app.util.error.AdError;

public class FeedAdImpl {

    public FeedAd.FeedLoadListener loadListener;
    public BaseAdInfo adInfo;
    public ResourceDownloadListener downloadListener;
    public boolean imageReady = false;
    public boolean videoReady = false;
    public ResourceCache resourceCache = CacheHolder.instance;
    public FeedUIController uiController = new FeedUIController();

    public FeedAdImpl() {}

    /**
     * Static so posted tasks can call it with the instance; with no load listener the error is
     * dropped.
     */
    public static void notifyLoadFailed(FeedAdImpl adImpl, AdError error) {
        FeedAd.FeedLoadListener listener = adImpl.loadListener;
        if (listener != null) {
            listener.onAdLoadFailed(error.code, error.message);
        }
    }

    public final void showIfReady() {
        if (this.imageReady && this.videoReady) {
            MainThreadRunner.runOnMainThread(new FeedAdReadyTask(this));
            this.resourceCache.removeDownloadListener(this.downloadListener);
            this.downloadListener = null;
        }
    }

    /**
     * The listener is registered lazily and only once, so image and video downloads share it and
     * tell themselves apart by URL.
     */
    public final void downloadResource(String assetUrl) {
        if (this.downloadListener == null) {
            this.downloadListener = new ResourceDownloadListener();
            this.resourceCache.addDownloadListener(this.downloadListener);
        }
        this.resourceCache.download(assetUrl);
    }

    public class ResourceDownloadListener implements ResourceCache.DownloadListener {

        @Override
        public void onDownloadSuccess(String assetUrl) {
            AdLog.debugJoin("FeedAdImpl", "Resource download successful: ", assetUrl);
            if (FeedAdImpl.this.adInfo != null) {
                if (TextUtils.equals(assetUrl, FeedAdImpl.this.adInfo.getAssetImageUrl())) {
                    imageReady = true;
                    FeedAdImpl.this.adInfo.setImgLocalPath(FeedAdImpl.this.resourceCache.getLocalPath(assetUrl));
                } else if (TextUtils.equals(assetUrl, FeedAdImpl.this.adInfo.getVideoUrl())) {
                    videoReady = true;
                    FeedAdImpl.this.adInfo.setVideoLocalPath(FeedAdImpl.this.resourceCache.getLocalPath(assetUrl));
                }
            }

            // Called for every success, including URLs unrelated to this ad; it acts only when
            // both flags are set.
            FeedAdImpl.this.showIfReady();
        }

        @Override
        public void onDownloadFailed(String assetUrl) {
            AdLog.warn("FeedAdImpl", "Resource download failed: " + assetUrl);
            // Only failures for this ad's image or video URL count, since other downloads on the
            // shared cache also reach this listener. A matching failure posts ERROR_3000 and
            // detaches the listener.
            if (FeedAdImpl.this.adInfo != null && (TextUtils
                    .equals(assetUrl, FeedAdImpl.this.adInfo.getAssetImageUrl()) || TextUtils
                    .equals(assetUrl, FeedAdImpl.this.adInfo.getVideoUrl()))) {
                MainThreadRunner.runOnMainThread(new FeedAdFailureTask(FeedAdImpl.this,
                        new AdError(MimoAdError.ERROR_3000)));
                FeedAdImpl.this.resourceCache.removeDownloadListener(this);
                FeedAdImpl.this.downloadListener = null;
            }
        }
    }
}
