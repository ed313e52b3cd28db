/*
 * Holds the state of one banner shown in an Activity (its view, container, exposure check, ad data
 * and listener), which callers fill in through the public fields. The constructor creates a
 * main-thread Handler and an ad cache, and the exposure check in visibilityChecker runs on that
 * handler. View attach re-posts the check and detach cancels any pending run. destroy() cancels
 * the check, empties the container, releases the cache and drops the view, while
 * reportCreateFailure() tells statistics and the listener that the view could not be built.
 */
package ad.banner.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import ad.monitor.AdSwitchController;
import app.banner.view.BannerAdView2;
import app.cache.AdCache;
import app.event.AdEventReporter;
import app.monitor.OverlayView;
import app.util.AdLog;
import app.util.report.AdStatsReporter;
import com.miui.zeus.mimo.sdk.BannerAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

/**
 * Owns an Activity banner's view, container and exposure check (the BannerAdView2 generation of
 * BannerUIController); view tasks and listeners write its public fields directly.
 */
public class ActivityBannerController implements BannerAdView2.BannerViewListener, OverlayView.Listener {
    public BannerAdView2 bannerView;
    public AdSwitchController visibilityChecker;
    public OverlayView viewLifecycle;
    public ViewGroup container;
    public FrameLayout currentAdView;
    public Context context;
    public Activity activity;
    public Handler mainHandler;
    public BaseAdInfo adInfo;
    public AdCache<BaseAdInfo> adCache;
    public BannerAd.BannerInteractionListener listener;
    public AdEventReporter<BaseAdInfo> eventReporter;
    public float scale = 1.0F;
    public long loadStartTime;
    public boolean loaded;
    public boolean needSwitchAnimation;

    public ActivityBannerController(Activity activity, AdEventReporter<BaseAdInfo> reporter) {
        this.activity = activity;
        this.context = activity;
        this.eventReporter = reporter;
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.adCache = new AdCache<>(activity.getApplicationContext(), reporter);
    }

    /**
     * LOAD statistics are sent only when adInfo is already set, but the listener hears the render
     * failure either way.
     */
    public void reportCreateFailure() {
        AdLog.warn("BannerUIController", "onViewCreateFailed");
        if (adInfo != null) {
            AdStatsReporter.report(adInfo.getUpId(), adInfo, "LOAD", "create_view_fail", loadStartTime, "create_view_fail");
        }
        if (listener != null) {
            listener.onRenderFail(MimoAdError.ERROR_3000.ERROR_CODE, MimoAdError.ERROR_3000.ERROR_MSG);
        }
    }

    public void destroy() {
        AdLog.debug("BannerUIController", "destroy");
        if (visibilityChecker != null) {
            // Cancelling the pending check first keeps it from reporting a show after teardown has
            // begun.
            mainHandler.removeCallbacks(visibilityChecker);
        }
        if (container != null) {
            container.removeAllViews();
        }
        adCache.release();
        bannerView = null;
    }

    @Override
    public void onViewDetached() {
        if (visibilityChecker != null) {
            mainHandler.removeCallbacks(visibilityChecker);
        }
    }

    @Override
    public void onViewAttached() {
        if (visibilityChecker != null) {
            mainHandler.removeCallbacks(visibilityChecker);
            // Removing before posting leaves at most one queued run of the check, so repeated
            // attaches do not stack up runs.
            mainHandler.post(visibilityChecker);
        }
    }
}
