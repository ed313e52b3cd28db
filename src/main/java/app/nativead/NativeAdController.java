/*
 * Holds the state of one native ad on screen: its ad data, view, interaction listener and
 * visibility controller. It also owns a reporter that sends events for the current adInfo. The
 * constructor builds the reporter, a cache that wraps it and a main-thread handler. Other classes
 * fill in adInfo and call trackAdEvent.
 */
package app.nativead;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.miui.zeus.mimo.sdk.NativeAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;

import app.cache.AdCache;
import app.event.AdEventReporter;
import ad.monitor.AdSwitchController;
import app.util.AdLog;
import app.util.MainHandler;

/**
 * native ad广告数据的展示controller
 */
public class NativeAdController {

    public AdSwitchController mediaController;
    public NativeAd.NativeAdInteractionListener interactionListener; // 展示，点击监听器
    public Handler handler; // 主线程Handler

    public AdCache<BaseAdInfo> adEventTracker;
    public AdEventReporter<BaseAdInfo> feedbackStore; // 用于上报广告事件
    public BaseAdInfo adInfo; // 广告数据
    public View view; // 广告视图

    public NativeAdController() {
        // Must run first because the context read on the next line comes from it.
        MainHandler.ensureInit();
        Context context = MainHandler.context;
        feedbackStore = new AdEventReporter<BaseAdInfo>(context, "mimosdk_adfeedback");
        adEventTracker = new AdCache<BaseAdInfo>(context, feedbackStore);
        handler = new Handler(Looper.getMainLooper());
    }

    // 上报广告事件
    public final void trackAdEvent(AdEvent adEvent) {
        AdLog.debug("NativeAdUIController", "trackAdEvent ", adEvent.name(), ",", adEvent.value());
        // Reports against whatever adInfo holds at call time, so the ad should be set before any
        // event is tracked.
        feedbackStore.trackEvent(adEvent, adInfo, null);
    }
}
