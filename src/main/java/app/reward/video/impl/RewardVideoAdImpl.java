/*
 * Holds the state of one reward video load and completes it once every resource is local.
 * AdInfoHandler picks the ad, sets four readiness flags and calls downloadResource for missing
 * files. downloadResource registers one ResourceListener on the cache from CacheHolder, whose
 * callbacks update the flags and screenshot maps and call onAllResourcesReady. That method
 * proceeds only when image, video, icon and screenshots are all ready, then stores the video's
 * last frame in RewardAdCache and posts success to the main thread; a failed required download
 * posts an error instead.
 */
package app.reward.video.impl;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.miui.zeus.mimo.sdk.RewardVideoAd;
import com.miui.zeus.mimo.sdk.ad.reward.RewardTemplateType;
import com.miui.zeus.mimo.sdk.ad.reward.RewardVideoAdActivity;
import com.miui.zeus.mimo.sdk.ad.reward.RewardVideoAdActivityNew;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import app.common.ActivityUtils;
import sdk.internal.core.common.impl.load.cache.CacheHolder;
import sdk.internal.core.common.impl.load.cache.ResourceCache;
import app.util.AdLog;
import app.util.MainThreadRunner;
import app.util.error.AdError;
import app.support.util.text.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class RewardVideoAdImpl {
    public BaseAdInfo adInfo;
    public Intent intent; // RewardVideoAdActivityNew or RewardVideoAdActivity
    public RewardVideoAd.RewardVideoLoadListener loadListener;
    /**
     * The four flags start false and are set by AdInfoHandler or the download callbacks; all must
     * be true before onAllResourcesReady does anything.
     */
    public boolean imageReady = false;
    public boolean videoReady = false;
    public boolean iconReady = false;
    public boolean screenshotsReady = false;
    /**
     * Screenshot url to whether its download has finished, by success or failure; only uncached
     * urls are entered.
     */
    public final Map<String, Boolean> screenshotStates = new HashMap<>();
    /**
     * Screenshot url to whether its download succeeded; err() reads it once every screenshot has
     * finished.
     */
    public final Map<String, Boolean> pendingScreenshots = new HashMap<>();
    /**
     * Screenshot url to local path for cached and downloaded screenshots, attached to the ad once
     * screenshots are ready.
     */
    public final Map<String, String> screenshotPaths = new HashMap<>();
    public ResourceCache resourceCache = CacheHolder.instance;
    public ResourceListener cache; // listener registered on the resource cache
    public RewardTemplateType templateType;

    // 唯一的cache回调
    public class ResourceListener implements ResourceCache.DownloadListener {
        /**
         * Urls are tested against image, icon and video in that order and the first match wins; a
         * url matching none of them and not in the screenshot map changes no flag but still
         * triggers the readiness check.
         */
        @Override
        public void onDownloadSuccess(String url) {
            AdLog.info("RewardVideoAdImpl", "Resource download successful: ", url);
            BaseAdInfo info = adInfo;
            if (info != null) {
                if (TextUtils.equals(url, info.getAssetImageUrl())) {
                    imageReady = true;
                    adInfo.setImgLocalPath(resourceCache.getLocalPath(url));
                } else if (TextUtils.equals(url, adInfo.getIconUrl())) {
                    iconReady = true;
                    adInfo.setIconLocalPath(resourceCache.getLocalPath(url));
                } else if (TextUtils.equals(url, adInfo.getVideoUrl())) {
                    videoReady = true;
                    adInfo.setVideoLocalPath(resourceCache.getLocalPath(url));
                } else if (screenshotStates.containsKey(url)) {
                    screenshotStates.put(url, true);
                    pendingScreenshots.put(url, true);
                    screenshotPaths.put(url, resourceCache.getLocalPath(url));
                    if (allScreenshotsReady()) {
                        screenshotsReady = true;
                        adInfo.setAppScreenshotsLocalPath(screenshotPaths);
                    }
                }
            }
            // Called after every success so that whichever download finishes last completes the
            // load.
            onAllResourcesReady();
        }

        @Override
        public void onDownloadFailed(String url) {
            AdLog.warn("RewardVideoAdImpl", "Resource download failed: " + url);
            BaseAdInfo info = adInfo;
            if (info != null) {
                if (TextUtils.equals(url, info.getAssetImageUrl())) {
                    imageReady = false;
                } else if (TextUtils.equals(url, adInfo.getIconUrl())) {
                    iconReady = false;
                } else if (TextUtils.equals(url, adInfo.getVideoUrl())) {
                    videoReady = false;
                } else if (screenshotStates.containsKey(url)) {
                    // A failed screenshot counts as finished but not downloaded, so the remaining
                    // ones can still complete the set.
                    screenshotStates.put(url, true);
                    pendingScreenshots.put(url, false);
                    if (allScreenshotsReady()) {
                        // Once all have finished, screenshots count as ready if at least one was
                        // downloaded: with A downloaded and B failed, err() finds A true and
                        // returns true.
                        screenshotsReady = err();
                    }
                    if (screenshotsReady) {
                        adInfo.setAppScreenshotsLocalPath(screenshotPaths);
                    }
                }
            }

            // Posts ERROR_3000 for a failed image, icon or video, or for a failed screenshot while
            // screenshotsReady is still false, then unregisters this listener.
            if (adInfo != null && (TextUtils.equals(url, adInfo.getAssetImageUrl()) || TextUtils.equals(url, adInfo.getVideoUrl()) || TextUtils.equals(url, adInfo.getIconUrl()) || screenshotsReady == false)) {
                {
                    NotifyFailureTask task = new NotifyFailureTask(RewardVideoAdImpl.this, new AdError(MimoAdError.ERROR_3000));
                    MainThreadRunner.post(task);
                }
                resourceCache.removeListener(this);
                // Clearing the field makes the next downloadResource register a new listener.
                cache = null;
            }
        }
    }

    public RewardVideoAdImpl() {
    }

    /**
     * Logs and forwards the error code and message on the calling thread; with no listener only
     * the log is written.
     */
    public static void notifyLoadFailed(RewardVideoAdImpl impl, AdError error) {
        AdLog.warn("RewardVideoAdImpl", StringUtils.newBuilder("notifyLoadFailed error.code=").append(error.code).append(",error.msg=").append(error.message).toString());
        if (impl.loadListener != null) {
            impl.loadListener.onAdLoadFailed(error.code, error.message);
        }
    }

    public final void onAllResourcesReady() {
        // Returns without effect until all four flags are true; it runs after the initial scan and
        // after each download success.
        if (this.imageReady && this.videoReady && this.iconReady && this.screenshotsReady) {
            {
                RewardAdCache rewardAdCache = RewardAdCache.getInstance();
                Bitmap frameBitmap = null;
                long id = this.adInfo.getId();
                String videoPath = this.adInfo.getVideoLocalPath();
                // When the video file is missing no frame is grabbed and a null bitmap is stored
                // for the id.
                boolean isVideoPathExist = ActivityUtils.isFileExists(videoPath);
                if (isVideoPathExist) {
                    try {
                        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                        retriever.setDataSource(videoPath);
                        String dur = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                        long duration = 0L;
                        try {
                            // A missing or unparseable duration leaves 0, so the frame is taken
                            // near the start instead of the end.
                            duration = Long.parseLong(dur);
                        } catch (Exception ex) {
                        }
                        // Duration is in milliseconds and getFrameAtTime takes microseconds: a
                        // 30000 ms video asks for 30,000,000 µs, giving the sync frame nearest the
                        // end.
                        frameBitmap = retriever.getFrameAtTime(duration * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                        AdLog.debug("RewardVideoAdImpl", "retriever video last frame");
                        retriever.release();
                    } catch (Exception ex) {
                    }
                }

                // An older frame for the same ad id is replaced rather than duplicated, and the
                // new one goes to the end.
                int index = rewardAdCache.findFrameIndex(id);
                if (index >= 0) rewardAdCache.frames.remove(index);
                rewardAdCache.frames.add(rewardAdCache.new FrameEntry(id, frameBitmap));
                // When the list reaches 20 entries the oldest 10 are dropped: 20 entries become
                // the 10 at indexes 10 to 19.
                if (rewardAdCache.frames.size() >= 20) {
                    rewardAdCache.frames = rewardAdCache.frames.subList(10, rewardAdCache.frames.size());
                }


                NotifySuccessTask task = new NotifySuccessTask(this);
                // Success is delivered on the main thread through NotifySuccessTask.
                MainThreadRunner.post(task);
            }
        }
    }

    public final void prepareIntent(Activity context) {
        // New-template ads open RewardVideoAdActivityNew and others RewardVideoAdActivity; adInfo
        // must already be set or this throws.
        if (ActivityUtils.isNewTemplate(this.adInfo.getTemplateType())) {
            this.intent = new Intent(context, RewardVideoAdActivityNew.class);
        } else {
            this.intent = new Intent(context, RewardVideoAdActivity.class);
        }
        // The extra carries the ad id, the same key used for this ad's frame in RewardAdCache.
        this.intent.putExtra("id", this.adInfo.getId());
    }

    public final void downloadResource(String url) {
        // The listener is created and registered once per instance, until a failure clears it, so
        // repeated downloads share one callback.
        if (this.cache == null) {
            this.cache = new ResourceListener();
            this.resourceCache.addListener(this.cache);
        }
        this.resourceCache.startDownload(url);
    }

    // true when no tracked screenshot is still downloading
    public final boolean allScreenshotsReady() {
        // No tracked screenshot means nothing is pending, so screenshots that were all cached or
        // absent count as ready.
        if (this.screenshotStates.isEmpty()) {
            return true;
        }

        for (Map.Entry<String, Boolean> entry : this.screenshotStates.entrySet()) {
            Boolean ready = entry.getValue();
            // A null value is treated as finished.
            if (ready != null && !ready) {
                return false;
            }
        }

        return true;
    }

    // true when no screenshot is tracked or at least one was downloaded
    private boolean err() {
        // Empty means no screenshot needed a download.
        if (this.pendingScreenshots.isEmpty()) {
            return true;
        }

        for (Map.Entry<String, Boolean> entry : this.pendingScreenshots.entrySet()) {
            Boolean ready = entry.getValue();
            // A single downloaded screenshot is enough, so only all of them failing gives false.
            if (ready != null && ready) {
                return true;
            }
        }

        return false;
    }
}
