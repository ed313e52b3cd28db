/*
 * Receives the ad load result for a SplashAdImpl and starts showing it. Only the first ad of a
 * non-empty list is used: when the cache already holds a local path for its asset image it is
 * shown at once, otherwise a SplashDownloadCallback is registered and the download started, and
 * showing continues when that callback hears the result. Load failures are passed to the owner's
 * notifyLoadFailed.
 */
package app.ui.splash;

import android.text.TextUtils;

import com.miui.zeus.mimo.sdk.SplashAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import app.load.AdLoadCallback;
import app.util.AdLog;
import app.util.error.AdError;

import java.util.List;

public class SplashLoadCallback implements AdLoadCallback {

    public final SplashAdImpl owner;

    public SplashLoadCallback(SplashAdImpl owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadSuccess(List<BaseAdInfo> adInfoList) {
        AdLog.info("SplashAdImpl", "onLoad() " + "onSuccess()");
        // An empty list is reported as ERROR_2001 straight to the listener, because
        // notifyLoadFailed takes an AdError.
        if (adInfoList.size() == 0) {
            MimoAdError error = MimoAdError.ERROR_2001;
            int errorCode = error.ERROR_CODE;
            String errorMsg = error.ERROR_MSG;
            AdLog.error("SplashAdImpl", "notifyLoadFailed error.code=" + errorCode + ",error.msg=" + errorMsg);
            SplashAd.SplashAdListener listener = owner.listener;
            if (listener != null) {
                listener.onAdLoadFailed(errorCode, errorMsg);
            }
        } else {
            // Any further ads in the list are ignored.
            BaseAdInfo adInfo = adInfoList.get(0);
            String assetImageUrl = adInfo.getAssetImageUrl();
            String cachedPath = owner.resourceCache.getCachedPath(assetImageUrl);
            if (!TextUtils.isEmpty(cachedPath)) {
                AdLog.debug("SplashAdImpl", "Resource is cached: ", assetImageUrl);
                adInfo.setImgLocalPath(cachedPath);
                owner.showAd(adInfo);
            } else {
                AdLog.debug("SplashAdImpl", "Start download resource: ", assetImageUrl);
                // Created as an inner instance of owner, so the callback uses the owner's
                // listener, resourceCache and showAd.
                SplashAdImpl.SplashDownloadCallback callback = owner.new SplashDownloadCallback(adInfo, null);
                // Registered before the download starts, so a result reported during download()
                // still reaches it.
                owner.resourceCache.addListener(callback);
                owner.resourceCache.download(assetImageUrl);
            }
        }
    }

    @Override
    public void onLoadFailed(AdError error) {
        AdLog.error("SplashAdImpl", "loadAndShow " + "onFailure" + " errorCode=" + error.code);
        owner.notifyLoadFailed(error);
    }
}
