/*
 * Runs a displayed feed video ad. It inflates the feed layout, binds the ad info to the video
 * view, and turns the video view's callbacks into interaction-listener calls, click handling and
 * event reports. The container, host activity, delayed task and lifecycle callbacks live in public
 * fields, and release unregisters, cancels and clears them. bindView needs adInfo set first, and
 * trackEvent needs bindView to have run, because a CLICK reads the event layout.
 */
package ad.feed.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.miui.zeus.mimo.sdk.FeedAd;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.miui.zeus.mimo.sdk.video.feed.FeedVideoView;
import com.miui.zeus.mimo.sdk.view.EventRecordFrameLayout;

import app.cache.AdCache;
import sdk.internal.core.common.impl.ui.ActivityUtils;
import app.event.AdEventReporter;
import app.util.AdLog;
import app.util.MainHandler;
import ad.monitor.AdSwitchController;

public class FeedUIController {

    public FeedAd.FeedInteractionListener interactionListener;
    public BaseAdInfo adInfo;
    public AdEventReporter<BaseAdInfo> eventTracker;
    public AdCache<BaseAdInfo> clickHandler;
    /**
     * Starts muted; only bindView copies this value to the video view.
     */
    public boolean videoMuted = true;

    public ViewGroup adContainer;
    public View adView;
    public Activity activity;
    public EventRecordFrameLayout eventLayout;
    public FeedVideoView videoView;
    public Handler mainHandler;
    public boolean hasShown = false;
    public AdSwitchController delayedTask;
    public Application.ActivityLifecycleCallbacks lifecycleCallbacks;

    /**
     * MainHandler is initialised before its context is read, so the event reporter and click cache
     * are built on that context.
     */
    public FeedUIController() {
        MainHandler.init();
        Context context = MainHandler.context;
        this.eventTracker = new AdEventReporter<>(context, "mimosdk_adfeedback");
        this.clickHandler = new AdCache<>(context, this.eventTracker);
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    public final void bindView() {
        MainHandler.init();
        this.adView = ActivityUtils.inflateView(MainHandler.context,
                ActivityUtils.getLayoutId("mimo_feed_video"));
        this.eventLayout = (EventRecordFrameLayout) this.adView
                .findViewById(ActivityUtils.getViewId("mimo_feed_erlayout"));
        this.videoView = (FeedVideoView) this.adView
                .findViewById(ActivityUtils.getViewId("mimo_feed_video"));
        this.videoView.setVideoMute(this.videoMuted);
        this.videoView.bindAdInfo(this.adInfo);
        this.videoView
                .setInteractionListener(new FeedVideoView.InteractionListener() {
                    @Override
                    public void onAdDismiss() {
                        AdLog.debug("FeedUIController", "onAdDismiss");
                        if (FeedUIController.this.interactionListener != null) {
                            FeedUIController.this.interactionListener.onAdClosed();
                        }
                        if (FeedUIController.this.adContainer != null) {
                            FeedUIController.this.adContainer.removeAllViews();
                        }

                        trackEvent(AdEvent.CLOSE);
                        release();
                    }

                    @Override
                    public void onVideoStart() {
                        if (FeedUIController.this.interactionListener != null) {
                            FeedUIController.this.interactionListener.onVideoStart();
                        }
                    }

                    @Override
                    public void onVideoResume() {
                        if (FeedUIController.this.interactionListener != null) {
                            FeedUIController.this.interactionListener.onVideoResume();
                        }
                    }

                    @Override
                    public void onVideoPause() {
                        if (FeedUIController.this.interactionListener != null) {
                            FeedUIController.this.interactionListener.onVideoPause();
                        }
                    }

                    @Override
                    public void onAdClick(View view) {
                        ClickAreaType type = ActivityUtils.getClickArea(view);
                        // Clicks the cache rejects are dropped entirely, with no handling, CLICK
                        // report or callback.
                        if (!FeedUIController.this.clickHandler.isClickable(FeedUIController.this.adInfo, type)) {
                            return;
                        }

                        AdLog.debug("FeedUIController", "onAdClicked");
                        FeedUIController.this.clickHandler.handleClick(FeedUIController.this.adInfo, type);
                        trackEvent(AdEvent.CLICK);
                        if (FeedUIController.this.interactionListener != null) {
                            FeedUIController.this.interactionListener.onAdClick();
                        }

                    }
                });
    }

    public final void trackEvent(AdEvent event) {
        AdLog.debugJoin("FeedUIController", "trackAdEvent ", event.name(), ",", event.value());
        // Only CLICK attaches the touch data recorded by the event layout; other events report
        // null.
        if (event == AdEvent.CLICK) {
            this.eventTracker.report(event, this.adInfo, this.eventLayout.getViewEventInfo());
        } else {
            this.eventTracker.report(event, this.adInfo, null);
        }
    }

    /**
     * Each step checks for null, and the callbacks are nulled after unregistering, so a repeated
     * call does not unregister twice. The video view, adInfo and listeners are kept.
     */
    public void release() {
        if (this.clickHandler != null) {
            this.clickHandler.clear();
        }
        if (this.delayedTask != null) {
            // Removes a still-queued delayedTask from the main handler so it cannot run after
            // release.
            this.mainHandler.removeCallbacks(this.delayedTask);
        }
        Application application = MainHandler.getApplication();
        if (application == null) {
            // Without an application the callbacks stay registered and only this warning is
            // logged.
            AdLog.warn("FeedUIController", "unRegisterActivityLifecycleCallbacks application == null");
        } else if (this.lifecycleCallbacks != null) {
            application.unregisterActivityLifecycleCallbacks(this.lifecycleCallbacks);
            this.lifecycleCallbacks = null;
        }
        this.activity = null;
    }
}
