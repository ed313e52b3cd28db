/*
 * Receives the result of a feed ad request and prepares the first returned ad. It stores the ad
 * info on the FeedAdImpl and reports request success. For the image, and for the video of video
 * ads, it then either uses the cached local path or starts a download, marking an asset ready when
 * no download is needed. Load failures and empty results go to the load listener.
 */
package ad.feed.impl;

import android.text.TextUtils;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import app.load.AdLoadCallback;
import app.util.AdLog;
import app.util.error.AdError;

import java.util.List;

public class FeedAdLoadHandler implements AdLoadCallback {

    public final FeedAdImpl adImpl;

    public FeedAdLoadHandler(FeedAdImpl adImpl) {
        this.adImpl = adImpl;
    }

    @Override
    public void onLoadSuccess(List<BaseAdInfo> list) {
        // An empty list is reported as ERROR_2001 directly rather than through notifyLoadFailed.
        if (list.size() == 0) {
            FeedAdImpl adImpl = this.adImpl;
            if (adImpl.loadListener != null) {
                adImpl.loadListener.onAdLoadFailed(MimoAdError.ERROR_2001.ERROR_CODE, MimoAdError.ERROR_2001.ERROR_MSG);
            }
            return;
        }
        AdLog.debug("FeedAdImpl", "onLoad() onSuccess()");

        // Only the first ad is used; any further entries are ignored.
        BaseAdInfo adInfo = list.get(0);
        FeedAdImpl adImpl2 = this.adImpl;
        adImpl2.adInfo = adInfo;
        if (adImpl2.loadListener != null) {
            this.adImpl.loadListener.onAdRequestSuccess();
        }

        String image = adInfo.getAssetImageUrl();
        if (!TextUtils.isEmpty(image)) {
            String imgPath = this.adImpl.resourceCache.getLocalPath(image);
            if (TextUtils.isEmpty(imgPath)) {
                AdLog.debugJoin("FeedAdImpl", "Start download resource: ", image);
                this.adImpl.downloadResource(image);
            } else {
                AdLog.debugJoin("FeedAdImpl", "Resource is cached: ", image);
                adInfo.setImgLocalPath(imgPath);
                this.adImpl.imageReady = true;
            }
        } else {
            // An ad with no image URL counts as image-ready, so it never waits on a download.
            this.adImpl.imageReady = true;
        }

        if (adInfo.isVideoAd()) {
            String video = adInfo.getVideoUrl();
            String videoPath = this.adImpl.resourceCache.getLocalPath(video);
            if (TextUtils.isEmpty(videoPath)) {
                AdLog.debugJoin("FeedAdImpl", "Start download resource: ", video);
                this.adImpl.downloadResource(video);
            } else {
                AdLog.debugJoin("FeedAdImpl", "Resource is cached: ", video);
                adInfo.setVideoLocalPath(videoPath);
                this.adImpl.videoReady = true;
            }
        } else {
            this.adImpl.videoReady = true;
        }

        // Needed for the fully cached case, where no download started and nothing else would call
        // showIfReady.
        this.adImpl.showIfReady();
    }

    @Override
    public void onLoadFailed(AdError error) {
        AdLog.warn("FeedAdImpl", "loadAndShow onFailure errorCode=" + error.code);
        FeedAdImpl.notifyLoadFailed(adImpl, error);
    }
}
