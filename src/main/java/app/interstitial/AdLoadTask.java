/*
 * Processes a successful ad response: it checks the first ad, tells the load listener the request
 * succeeded, passes DSP weights to a mediation adapter when there are any, then looks up the ad's
 * image, icon and video in the cache. Cached files set the owner's readiness flags directly;
 * missing ones start downloads whose callbacks set the flags later. The task ends by calling
 * publishWhenReady, which publishes only once all three flags are true, so this call covers the
 * case where every asset was already cached.
 */
package app.interstitial;

import android.text.TextUtils;

import com.miui.zeus.mimo.sdk.InterstitialAd;
import com.miui.zeus.mimo.sdk.ad.interstitial.InterstitialTemplateType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import app.common.ActivityUtils;
import app.util.AdLog;

import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONArray;

/**
 * Runnable that InterstitialLoadHandler submits to the background executor with the ad list from a
 * successful load.
 */
public class AdLoadTask implements Runnable {
    public final InterstitialAdImpl owner;
    public final List ads;

    public AdLoadTask(InterstitialAdImpl owner, List ads) {
        this.owner = owner;
        this.ads = ads;
    }

    @Override
    public void run() {
        // A null or empty list is reported as ERROR_2001 and nothing is stored on the owner; with
        // no load listener the failure is dropped silently.
        if (ads == null || ads.size() == 0) {
            MimoAdError error = MimoAdError.ERROR_2001;
            InterstitialAd.InterstitialAdLoadListener listener = owner.loadListener;
            if (listener != null) {
                listener.onAdLoadFailed(error.ERROR_CODE, error.ERROR_MSG);
            }
            return;
        }

        // Only the first ad is used and any further entries are ignored; a null first entry takes
        // the same ERROR_2001 path as an empty list.
        BaseAdInfo adInfo = (BaseAdInfo) ads.get(0);
        if (adInfo == null) {
            MimoAdError error = MimoAdError.ERROR_2001;
            InterstitialAd.InterstitialAdLoadListener listener = owner.loadListener;
            if (listener != null) {
                listener.onAdLoadFailed(error.ERROR_CODE, error.ERROR_MSG);
            }
            return;
        }

        AdLog.debug("InterstitialAdImpl", "notifyAdRequestSuccess");
        InterstitialAd.InterstitialAdLoadListener listener = owner.loadListener;
        if (listener != null) {
            // Request success is signalled before any asset is fetched; the separate load-success
            // callback comes later from CacheReportTask.
            listener.onAdRequestSuccess();
        }

        if (adInfo.getDspWeight() == null) {
            AdLog.debug("InterstitialAdImpl", "callBackDataToMediation:  jsonArray is null");
        } else {
            // Hands the DSP weights to the mediation adapter's listener via reflection
            try {
                // Matches on the listener's runtime class name, so only the two named adapter
                // classes receive the weights; any exception from the lookup or the invocation is
                // logged and loading carries on.
                if (owner.loadListener.getClass().toString().contains("MiMoAdFullScreenInterstitialAdapter")
                        || owner.loadListener.getClass().toString().contains("MiMoAdInterstitialAdapter")) {
                    Method method = Class.forName("com.xiaomi.ad.mediation.mimo.MediationInterstitialAdLoadListener")
                            .getMethod("setDspWeight", JSONArray.class);
                    method.setAccessible(true);
                    method.invoke(owner.loadListener, adInfo.getDspWeight());
                }
            } catch (Exception e) {
                AdLog.error("InterstitialAdImpl", "callBackDataToMediation:", e);
            }
        }

        // Template ads record their template type because it decides whether an icon is needed
        // here and which video frame publishWhenReady extracts.
        if (ActivityUtils.isTemplateAd(adInfo.getTemplateType())) {
            // adInfo must be set before any downloadResource call, since the download callback is
            // built from owner.adInfo.
            owner.adInfo = adInfo;
            owner.templateType = InterstitialTemplateType.typeOf(adInfo);
            String imageUrl = adInfo.getAssetImageUrl();
            String imagePath = owner.downloader.getLocalPath(imageUrl);
            if (!TextUtils.isEmpty(imagePath)) {
                AdLog.info("InterstitialAdImpl", "Resource is cached: ", imageUrl);
                adInfo.setImgLocalPath(imagePath);
                owner.imageReady = true;
            } else {
                AdLog.info("InterstitialAdImpl", "Start download resource: ", imageUrl);
                owner.downloadResource(imageUrl);
            }
            // When the template needs no icon, or the ad has no icon URL, the icon flag is set at
            // once so it never blocks publishing.
            if (owner.templateType.isNeedDownloadAppIconResource()) {
                String iconUrl = adInfo.getIconUrl();
                if (!TextUtils.isEmpty(iconUrl)) {
                    String iconPath = owner.downloader.getLocalPath(iconUrl);
                    if (TextUtils.isEmpty(iconPath)) {
                        AdLog.info("InterstitialAdImpl", "Start download resource: ", iconUrl);
                        owner.downloadResource(iconUrl);
                    } else {
                        AdLog.info("InterstitialAdImpl", "Resource is cached: ", iconUrl);
                        adInfo.setIconLocalPath(iconPath);
                        owner.iconReady = true;
                    }
                } else {
                    owner.iconReady = true;
                }
            } else {
                owner.iconReady = true;
            }
            // Non-video ads mark video as ready at once; for video ads the flag waits for a cached
            // path or a finished download.
            if (adInfo.isVideoAd()) {
                String videoUrl = adInfo.getVideoUrl();
                String videoPath = owner.downloader.getLocalPath(videoUrl);
                if (TextUtils.isEmpty(videoPath)) {
                    AdLog.info("InterstitialAdImpl", "Start download resource: ", videoUrl);
                    owner.downloadResource(videoUrl);
                } else {
                    AdLog.info("InterstitialAdImpl", "Resource is cached: ", videoUrl);
                    adInfo.setVideoLocalPath(videoPath);
                    owner.videoReady = true;
                }
            } else {
                owner.videoReady = true;
            }
            owner.publishWhenReady();
        } else {
            owner.adInfo = adInfo;
            String imageUrl = adInfo.getAssetImageUrl();
            String imagePath = owner.downloader.getLocalPath(imageUrl);
            if (!TextUtils.isEmpty(imagePath)) {
                AdLog.info("InterstitialAdImpl", "Resource is cached: ", imageUrl);
                adInfo.setImgLocalPath(imagePath);
                owner.imageReady = true;
            } else {
                AdLog.info("InterstitialAdImpl", "Start download resource: ", imageUrl);
                owner.downloadResource(imageUrl);
            }
            // Outside templates the icon is fetched only for video ads; for image-only ads both
            // the icon and video flags are set true straight away, leaving the image as the only
            // asset to wait for.
            if (adInfo.isVideoAd()) {
                String videoUrl = adInfo.getVideoUrl();
                String videoPath = owner.downloader.getLocalPath(videoUrl);
                if (!TextUtils.isEmpty(videoPath)) {
                    AdLog.info("InterstitialAdImpl", "Resource is cached: ", videoUrl);
                    adInfo.setVideoLocalPath(videoPath);
                    owner.videoReady = true;
                } else {
                    AdLog.info("InterstitialAdImpl", "Start download resource: ", videoUrl);
                    owner.downloadResource(videoUrl);
                }
                String iconUrl = adInfo.getIconUrl();
                if (!TextUtils.isEmpty(iconUrl)) {
                    String iconPath = owner.downloader.getLocalPath(iconUrl);
                    if (TextUtils.isEmpty(iconPath)) {
                        AdLog.info("InterstitialAdImpl", "Start download resource: ", iconUrl);
                        owner.downloadResource(iconUrl);
                    } else {
                        AdLog.info("InterstitialAdImpl", "Resource is cached: ", iconUrl);
                        adInfo.setIconLocalPath(iconPath);
                        owner.iconReady = true;
                    }
                } else {
                    owner.iconReady = true;
                }
            } else {
                owner.iconReady = true;
                owner.videoReady = true;
            }
            owner.publishWhenReady();
        }
    }
}
