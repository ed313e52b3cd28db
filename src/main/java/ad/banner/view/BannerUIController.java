/*
 * Holds the state of one banner: its view, container, ad info, cache, listener and event reporter.
 * The create, load and show tasks and the animation listener in this package read and write these
 * fields directly. Work for the UI goes through a main-looper handler. Attach and detach callbacks
 * reschedule or cancel the visibility check on that handler. destroy cancels that check, empties
 * the container, releases the cache and drops the view.
 */
package ad.banner.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import app.cache.AdCache;
import ad.monitor.AdSwitchController;
import app.event.AdEventReporter;
import app.util.AdLog;
import app.util.report.AdStatsReporter;
import app.banner.view.BannerAdView;
import app.monitor.OverlayView;
import com.miui.zeus.mimo.sdk.BannerAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

public class BannerUIController implements BannerAdView.ViewListener, OverlayView.Listener {
    public BannerAdView bannerView;
    public AdSwitchController visibilityChecker;

    public ViewGroup container;
    public Context context;
    public OverlayView viewLifecycle;
    public Handler mainHandler;
    public BaseAdInfo adInfo;
    public AdCache<BaseAdInfo> adCache;
    public BannerAd.BannerInteractionListener listener;
    public AdEventReporter<BaseAdInfo> eventReporter;
    public float viewRatio;
    public long startTime = 0L;
    public boolean loaded;
    public boolean needSwitchAnimation;
    public android.widget.FrameLayout currentAdView;

    public BannerUIController(Context context, AdEventReporter<BaseAdInfo> reporter) {
        // Keeps the application context, so a passed-in activity is not retained by this field.
        this.context = context.getApplicationContext();
        this.eventReporter = reporter;
        // Bound to the main looper, so posted callbacks run on the UI thread whichever thread
        // posts them.
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.adCache = new AdCache<>(this.context, reporter);
    }

    public void reportCreateFailure() {
        AdLog.warn("BannerUIController", "onViewCreateFailed");
        // Dereferences adInfo with no null check, so an ad must have been recorded before this is
        // called.
        AdStatsReporter.report(adInfo.getUpId(), adInfo, "LOAD", "create_view_fail", startTime, "create_view_fail");
        if (listener != null) {
            listener.onRenderFail(MimoAdError.ERROR_3000.ERROR_CODE, MimoAdError.ERROR_3000.ERROR_MSG);
        }
    }

    public void destroy() {
        AdLog.debug("BannerUIController", "destroy");
        if (visibilityChecker != null) {
            mainHandler.removeCallbacks(visibilityChecker);
        }

        if (container != null) {
            container.removeAllViews();
        }

        adCache.release();
        // With bannerView null, the animation listener finds no outgoing view to stop.
        bannerView = null;
    }

    @Override
    public void onViewDetached() {
        AdLog.debug("BannerUIController", "onViewDetached");
        if (visibilityChecker != null) {
            mainHandler.removeCallbacks(visibilityChecker);
        }
    }

    @Override
    public void onViewAttached() {
        AdLog.debug("BannerUIController", "onViewAttached");
        if (visibilityChecker != null) {
            mainHandler.removeCallbacks(visibilityChecker);
            // The existing callback is removed before posting, so repeated attach events leave at
            // most one pending check.
            mainHandler.post(visibilityChecker);
        }
    }
}
