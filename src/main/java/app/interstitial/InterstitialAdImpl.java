/*
 * Holds the state of one interstitial load: the chosen ad, its template type, three readiness
 * flags for image, video and icon, and a download listener registered with the shared resource
 * cache. AdLoadTask fills these in and starts downloads; ResourceCallback sets flags as downloads
 * finish or posts an error when one fails. publishWhenReady is the single gate: once every flag is
 * true it may grab a video frame, posts CacheReportTask and unregisters the download listener.
 */
package app.interstitial;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.miui.zeus.mimo.sdk.InterstitialAd;
import com.miui.zeus.mimo.sdk.ad.interstitial.InterstitialTemplateType;
import com.miui.zeus.mimo.sdk.ad.interstitial.InterstitialUIController;
import com.miui.zeus.mimo.sdk.ad.interstitial.InterstitialUIControllerNew;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import app.common.ActivityUtils;
import sdk.internal.core.common.impl.load.cache.CacheHolder;
import sdk.internal.core.common.impl.load.cache.ResourceCache;
import app.util.AdLog;
import app.util.MainThreadRunner;
import app.util.error.AdError;

public class InterstitialAdImpl {
    /**
     * Shared cache instance from CacheHolder, used both to look up local paths and to download
     * missing files.
     */
    public final ResourceCache downloader;
    public InterstitialTemplateType templateType;

    public BaseAdInfo adInfo;
    public final InterstitialUIController uiController;
    public final InterstitialUIControllerNew uiControllerNew;
    /**
     * Frame taken from the ad video by publishWhenReady, or null when no frame was needed or
     * extraction failed.
     */
    public Bitmap lastFrame;
    /**
     * Non-null only while downloads are pending; created lazily by downloadResource and cleared
     * when loading publishes or fails.
     */
    public ResourceCallback resourceCallback;
    public InterstitialAd.InterstitialAdLoadListener loadListener;
    
    public boolean imageReady;
    public boolean videoReady;
    public boolean iconReady;

    public InterstitialAdImpl() {
        this.imageReady = false;
        this.videoReady = false;
        this.iconReady = false;
        this.downloader = CacheHolder.instance;
        this.uiController = new InterstitialUIController();
        this.uiControllerNew = new InterstitialUIControllerNew();
    }

    /**
     * Static so AdErrorTask and InterstitialLoadHandler can share it; does nothing when no load
     * listener is set.
     */
    public static void notifyLoadFailed(InterstitialAdImpl owner, AdError error) {
        if (owner.loadListener != null) {
            owner.loadListener.onAdLoadFailed(error.code, error.message);
        }
    }

    public final void publishWhenReady() {
        // Called after each download success and at the end of AdLoadTask; returns without effect
        // until all three flags are true.
        if (imageReady && videoReady && iconReady) {
            Bitmap frame = null;
            // GH templates take the first video frame, while other ads for which ActivityUtils
            // asks for a frame take the frame at the end of the video.
            if (this.templateType == InterstitialTemplateType.TEMPLATE_GH
                    || (this.templateType == InterstitialTemplateType.TEMPLATE_DEFAULT_GH
                    || ActivityUtils.shouldExtractVideoFrame(this.adInfo))) {
                String videoPath = this.adInfo.getVideoLocalPath();
                if (ActivityUtils.isValidFile(videoPath)) {
                    try {
                        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                        retriever.setDataSource(videoPath);
                        if (this.templateType == InterstitialTemplateType.TEMPLATE_GH
                                || this.templateType == InterstitialTemplateType.TEMPLATE_DEFAULT_GH) {
                            frame = ActivityUtils.processBitmap(retriever.getFrameAtTime(0L, MediaMetadataRetriever.OPTION_CLOSEST_SYNC));
                            AdLog.debug("InterstitialAdImpl", "retriever video first frame");
                        } else {
                            // Video duration in milliseconds; falls back to 0 if it can't be parsed
                            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                            long t;
                            try {
                                t = Long.parseLong(duration);
                            } catch (Exception ignore) {
                                t = 0L;
                            }
                            // getFrameAtTime takes microseconds, so a 5000 ms duration becomes
                            // 5,000,000 µs; a missing or unparsable duration gives 0 and so the
                            // first sync frame.
                            frame = retriever.getFrameAtTime(t * 1000L, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                            AdLog.debug("InterstitialAdImpl", "retriever video last frame");
                        }
                        retriever.release();
                    } catch (Exception ignore) {
                    }
                }
            }
            this.lastFrame = frame;
            MainThreadRunner.post(new CacheReportTask(this));
            // The callback is detached once the load has published, so the next downloadResource
            // call registers a fresh one.
            this.downloader.removeListener(resourceCallback);
            resourceCallback = null;
        }
    }

    public final void downloadResource(String url) {
        // One callback serves every URL of the load, so it is registered only on the first pending
        // download.
        if (resourceCallback == null) {
            resourceCallback = new ResourceCallback(this.adInfo, null);
            downloader.addListener(resourceCallback);
        }
        downloader.download(url);
    }

    public class ResourceCallback implements ResourceCache.DownloadListener {
        public BaseAdInfo adInfo;

        public ResourceCallback(BaseAdInfo adInfo, InterstitialLoadHandler ignored) {
            this.adInfo = adInfo;
        }

        @Override
        public void onDownloadSuccess(String url) {
            AdLog.info("InterstitialAdImpl", "Resource download successful: ", url);
            // The URL is matched against the ad's image, video and icon URLs in that order; an
            // unmatched URL sets no flag but still triggers the readiness check.
            if (this.adInfo != null) {
                if (TextUtils.equals(url, this.adInfo.getAssetImageUrl())) {
                    imageReady = true;
                    this.adInfo.setImgLocalPath(downloader.getLocalPath(url));
                } else if (TextUtils.equals(url, this.adInfo.getVideoUrl())) {
                    videoReady = true;
                    InterstitialAdImpl.this.adInfo.setVideoLocalPath(downloader.getLocalPath(url));
                } else if (TextUtils.equals(url, InterstitialAdImpl.this.adInfo.getIconUrl())) {
                    iconReady = true;
                    InterstitialAdImpl.this.adInfo.setIconLocalPath(downloader.getLocalPath(url));
                }
            }
            InterstitialAdImpl.this.publishWhenReady();
        }

        @Override
        public void onDownloadFailed(String url) {
            AdLog.warn("InterstitialAdImpl", "Resource download failed: " + url);
            BaseAdInfo adInfo = this.adInfo;
            // Only failures for this ad's own URLs end the load: the error is posted as ERROR_3000
            // and the callback is detached, so the next download starts a fresh callback.
            if (adInfo != null && (TextUtils.equals(url, adInfo.getAssetImageUrl())
                    || TextUtils.equals(url, adInfo.getVideoUrl())
                    || TextUtils.equals(url, adInfo.getIconUrl()))) {
                MainThreadRunner.post(new AdErrorTask(InterstitialAdImpl.this, new AdError(MimoAdError.ERROR_3000)));
                InterstitialAdImpl.this.downloader.removeListener(this);
                InterstitialAdImpl.this.resourceCallback = null;
            }
        }
    }
}
