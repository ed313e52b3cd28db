/*
 * Processes the result of a successful reward ad request on the background executor. It picks the
 * first ad, reports request success and records the ad. It then checks which of the ad's image,
 * icon, screenshots and video are already in the resource cache. Each resource found locally gets
 * its local path set on the ad and its readiness flag on RewardVideoAdImpl raised, while each
 * missing one goes to downloadResource, whose listener raises the flag later. The handler ends by
 * calling onAllResourcesReady, which completes the load at once when everything was cached and
 * otherwise waits for the last download.
 */
package app.reward.video.impl;

import android.text.TextUtils;

import com.miui.zeus.mimo.sdk.RewardVideoAd;
import com.miui.zeus.mimo.sdk.ad.reward.RewardTemplateType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import app.common.ActivityUtils;
import app.action.AdFeedbackRecorder;
import app.util.AdLog;

import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONArray;

public class AdInfoHandler implements Runnable {

    public final RewardVideoAdImpl impl;
    /**
     * Ads returned by the loader; only the first element is used, and a null or empty list fails
     * the load.
     */
    public final List adInfos;

    public AdInfoHandler(RewardVideoAdImpl impl, List adInfos) {
        this.impl = impl;
        this.adInfos = adInfos;
    }

    @Override
    public void run() {
        // An empty result is reported as ERROR_2001 straight to the load listener, on this
        // background thread rather than through the main thread.
        if (this.adInfos == null || this.adInfos.size() == 0) {
            MimoAdError error = MimoAdError.ERROR_2001;
            int code = error.ERROR_CODE;
            String msg = error.ERROR_MSG;
            AdLog.warn("RewardVideoAdImpl", "notifyLoadFailed error.code=" + code + ",error.msg=" + msg);
            RewardVideoAd.RewardVideoLoadListener listener = this.impl.loadListener;
            if (listener != null) {
                listener.onAdLoadFailed(code, msg);
            }
            return;
        }

        // Only the first ad is loaded; a null first entry fails the same way as an empty list.
        BaseAdInfo adInfo = (BaseAdInfo) this.adInfos.get(0);
        if (adInfo == null) {
            MimoAdError error = MimoAdError.ERROR_2001;
            int code = error.ERROR_CODE;
            String msg = error.ERROR_MSG;
            AdLog.warn("RewardVideoAdImpl", "notifyLoadFailed error.code=" + code + ",error.msg=" + msg);
            RewardVideoAd.RewardVideoLoadListener listener = this.impl.loadListener;
            if (listener != null) {
                listener.onAdLoadFailed(code, msg);
            }
            return;
        }

        if (this.impl.loadListener != null) {
            AdLog.debug("RewardVideoAdImpl", "onAdRequestSuccess");
            // Request success is reported before any resource is checked; load success follows
            // later through NotifySuccessTask.
            this.impl.loadListener.onAdRequestSuccess();
        }

        // The template type must be set here because the icon and screenshot steps below read it.
        this.impl.templateType = RewardTemplateType.typeOf(adInfo);
        AdFeedbackRecorder.record(adInfo.getId(), adInfo);

        // hand the DSP weights to the mediation adapter, if that is the listener
        if (adInfo.getDspWeight() == null) {
            AdLog.debug("RewardVideoAdImpl", "callBackDataToMediation:  jsonArray is null");
        } else {
            try {
                // The weights are passed only when the listener's class name contains the adapter
                // name, with the method found by reflection; any exception, including one from a
                // null listener, is only logged and loading goes on.
                if (this.impl.loadListener.getClass().toString().contains("MiMoAdRewardVideoAdapter")) {
                    Method method = Class.forName("com.xiaomi.ad.mediation.mimo.MediationRewardVideoLoadListener")
                            .getMethod("setDspWeight", JSONArray.class);
                    method.setAccessible(true);
                    method.invoke(this.impl.loadListener, adInfo.getDspWeight());
                }
            } catch (Exception e) {
                AdLog.error("RewardVideoAdImpl", "callBackDataToMediation:", e);
            }
        }

        // The ad is stored before any download starts, because ResourceListener matches finished
        // urls against impl.adInfo.
        this.impl.adInfo = adInfo;
        String imageUrl = adInfo.getAssetImageUrl();
        String localPath;
        // An ad without an image url counts as having its image ready; a cached image is ready at
        // once, otherwise imageReady stays false until the download succeeds.
        if (!TextUtils.isEmpty(imageUrl)) {
            localPath = this.impl.resourceCache.getLocalPath(imageUrl);
            if (TextUtils.isEmpty(localPath)) {
                AdLog.info("RewardVideoAdImpl", "Start download resource: ", imageUrl);
                this.impl.downloadResource(imageUrl);
            } else {
                AdLog.info("RewardVideoAdImpl", "Resource is cached: ", imageUrl);
                adInfo.setImgLocalPath(localPath);
                this.impl.imageReady = true;
            }
        } else {
            this.impl.imageReady = true;
        }

        // New templates whose type needs no app icon skip the icon entirely; otherwise the icon
        // follows the same empty, cached or download rule as the image.
        if (ActivityUtils.isNewTemplate(impl.adInfo.getTemplateType()) && !impl.templateType.isNeedDownloadAppIconResource()){
            impl.iconReady = true;
        } else {
            imageUrl = adInfo.getIconUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                localPath = impl.resourceCache.getLocalPath(imageUrl);
                if (TextUtils.isEmpty(localPath)) {
                    AdLog.info("RewardVideoAdImpl", "Start download resource: ", imageUrl);
                    impl.downloadResource(imageUrl);
                } else {
                    AdLog.info("RewardVideoAdImpl", "Resource is cached: ", imageUrl);
                    adInfo.setIconLocalPath(localPath);
                    impl.iconReady = true;
                }
            } else {
                impl.iconReady = true;
            }
        }

        if (ActivityUtils.isNewTemplate(impl.adInfo.getTemplateType())) {
            // Screenshots are fetched only for the two TEMPLATE_6 variants of a new template;
            // every other case marks them ready.
            if (impl.templateType == RewardTemplateType.TEMPLATE_6 ||
                    impl.templateType == RewardTemplateType.TEMPLATE_6_HORIZONTAL) {
                // The three maps are cleared so entries from an earlier load of this instance
                // cannot count toward this ad.
                impl.pendingScreenshots.clear();
                impl.screenshotStates.clear();
                impl.screenshotPaths.clear();
                List<String> images = adInfo.getAppScreenshotUrls();
                for (String url : images) {
                    if (TextUtils.isEmpty(url)) {
                        continue;
                    }
                    localPath = impl.resourceCache.getLocalPath(url);
                    if (TextUtils.isEmpty(localPath)) {
                        // Uncached urls are tracked as not finished in screenshotStates and not
                        // downloaded in pendingScreenshots; cached ones go straight into
                        // screenshotPaths.
                        impl.pendingScreenshots.put(url, false);
                        impl.screenshotStates.put(url, false);
                        AdLog.info("RewardVideoAdImpl", "Start download resource: ", url);
                        impl.downloadResource(url);
                    } else {
                        AdLog.info("RewardVideoAdImpl", "Resource is cached: ", localPath);
                        impl.screenshotPaths.put(url, localPath);
                    }
                }
                // When every screenshot was cached, screenshotStates is empty, so
                // allScreenshotsReady is true and the paths are attached now; otherwise the
                // download callbacks finish this step.
                if (impl.allScreenshotsReady()) {
                    adInfo.setAppScreenshotsLocalPath(impl.screenshotPaths);
                    impl.screenshotsReady = true;
                }
            } else {
                impl.screenshotsReady = true;
            }
        } else {
            impl.screenshotsReady = true;
        }

        // Only video ads fetch a video; other ads count as video-ready.
        if (adInfo.isVideoAd()) {
            imageUrl = adInfo.getVideoUrl();
            localPath = impl.resourceCache.getLocalPath(imageUrl);
            if (TextUtils.isEmpty(localPath)) {
                AdLog.info("RewardVideoAdImpl", "Start download resource: ", imageUrl);
                impl.downloadResource(imageUrl);
            } else {
                AdLog.info("RewardVideoAdImpl", "Resource is cached: ", imageUrl);
                adInfo.setVideoLocalPath(localPath);
                impl.videoReady = true;
            }
        } else {
            impl.videoReady = true;
        }

        // Covers the case where every resource was already cached: nothing was started here, so no
        // download callback would otherwise trigger completion.
        impl.onAllResourcesReady();
    }
}
