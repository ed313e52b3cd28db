/*
 * Drives a splash ad once it is on screen: fading the container out and telling the listener,
 * reporting load failures, logging ad events and opening the feedback web page. The constructor
 * sets up `MainHandler` and a feedback store that the event queue wraps. `timeoutGuard` and
 * `dismissSplash` are linked: running the guard dismisses the splash, and dismissing first removes
 * any pending guard from `MainHandler.handler`, so the dismissal runs its fade and listener call
 * once per path. `adInfo`, `container` and `listener` are public and are filled in from outside
 * before these methods are used.
 */
package app.ui.splash;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;

import com.miui.zeus.mimo.sdk.SplashAd;
import com.miui.zeus.mimo.sdk.ad.splash.SplashAdTemplateType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;
import com.miui.zeus.mimo.sdk.view.EventRecordRelativeLayout;
import com.miui.zeus.mimo.sdk.view.WebViewActivity;

import app.action.AdClickHandler;
import app.action.AdFeedbackRecorder;
import app.cache.AdCache;
import app.common.ActivityUtils;
import app.event.AdEventReporter;
import app.helper.EventHelper;
import app.util.AdLog;
import app.util.MainHandler;
import app.util.report.AdStatsReporter;
import app.util.task.SafeRunnable;
import sdk.internal.core.common.impl.anim.ButtonAnimation;

public class SplashAdUIController {
    private static final String TAG = "SplashAdUIController";
    public ViewGroup container;
    public SplashAd.SplashAdListener listener;
    public BaseAdInfo adInfo;
    public EventRecordRelativeLayout eventLayout;

    public EventHelper eventReporter;

    public AdEventReporter<BaseAdInfo> feedbackStore;
    public AdCache<BaseAdInfo> eventQueue;

    public SplashAdTemplateType templateType;

    public long loadStartTime;

    public int countdownSeconds = 5;

    public AdClickHandler clickHandler = new AdClickHandler();
    public ButtonAnimation buttonAnimation;
    /**
     * Posted on `MainHandler.handler` so the splash is dismissed even if nothing else closes it;
     * `SafeRunnable` wraps `execute` with the given tag and message for its exception log.
     */
    public Runnable timeoutGuard = new SafeRunnable("SplashAdUIController", "Splash time guard exception:") {
        @Override
        public void execute() throws Exception {
            dismissSplash();
        }
    };

    public SplashAdUIController() {
        // `init` must run first, because both stores below are built on `MainHandler.context`.
        MainHandler.init();
        feedbackStore = new AdEventReporter<>(MainHandler.context, "mimosdk_adfeedback");
        // The queue is built on the same `mimosdk_adfeedback` store, so queued events and direct
        // reports share one backing reporter.
        eventQueue = new AdCache<>(MainHandler.context, feedbackStore);
    }

    public static void showWebActivity(SplashAdUIController controller, final String openUrl) {
        try {
            // An empty URL or a detached controller ends the call quietly, with no feedback
            // recorded and no activity started.
            if (TextUtils.isEmpty(openUrl) || controller.container == null) {
                return;
            }
            Activity activity = ActivityUtils.getActivity(controller.container);
            // A destroyed activity cannot start another one, so the call stops here as well.
            if (activity == null || ActivityUtils.isDestroyed(activity)) {
                return;
            }
            // The feedback record is written before the web page opens, under the same ad id that
            // goes into the intent. A null `adInfo` throws here inside the try, and that exception
            // is only logged.
            AdFeedbackRecorder.record(controller.adInfo.getId(), controller.adInfo);
            Intent intent = new Intent(activity, WebViewActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("id", controller.adInfo.getId());
            intent.putExtra("load_url", openUrl);
            intent.putExtra("config", "mimosdk_adfeedback");
            activity.startActivity(intent);
            AdLog.verbose(TAG, "startWebActivity");
        } catch (Exception e) {
            AdLog.error(TAG, "showWebActivity", e);
        }

    }

    public static View.OnClickListener createClickListener(SplashAdUIController controller) {
        return new SplashClickListener(controller);
    }

    /**
     * `container` must be non-null. `onAdDismissed` fires as soon as the 250 ms fade from alpha 1
     * to 0 starts, not when it ends. `SplashFadeListener` receives the end of the animation.
     */
    public final void dismissSplash() {
        AdLog.info(TAG, "notifyAdViewDismiss");
        AdLog.info(TAG, "dismissSplash");
        // 如果没有到期，则取消到期计时器
        MainHandler.handler.removeCallbacks(timeoutGuard);
        AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setDuration(250);
        animation.setAnimationListener(new SplashFadeListener(this));
        container.startAnimation(animation);
        if (listener != null) {
            listener.onAdDismissed();
        }
    }

    /**
     * A null view is skipped, so callers can pass optional views without checking them first.
     */
    public static void bindClickListener(SplashAdUIController controller, View view, View.OnClickListener onClickListener) {
        if (view != null) {
            view.setOnClickListener(onClickListener);
        }
    }

    /**
     * `error` must be non-null, because its code and message are read for the log before any
     * check.
     */
    public final void notifyLoadFailed(MimoAdError error) {
        AdLog.warn(TAG, "notifyLoadFailed error.code=" + error.ERROR_CODE + ",error.msg=" + error.ERROR_MSG);

        // The stat, sent only when there is an ad, goes before the listener is told.
        if (adInfo != null) {
            AdStatsReporter.report(adInfo.getUpId(), adInfo, "LOAD", "create_view_fail", loadStartTime, "createViewFailed");
        }
        if (listener != null) {
            listener.onAdLoadFailed(error.ERROR_CODE, error.ERROR_MSG);
        }
    }

    public static void trackAdEvent(SplashAdUIController controller, AdEvent event) {
        AdLog.debug(TAG, "trackAdEvent ", event.name(), ",", event.value());
        // Only clicks carry the touch data recorded by `eventLayout`, so `eventLayout` must be set
        // before a CLICK is tracked; every other event is reported with null view info.
        if (event == AdEvent.CLICK) {
            controller.feedbackStore.report(event, controller.adInfo, controller.eventLayout.getViewEventInfo());
        } else {
            controller.feedbackStore.report(event, controller.adInfo, null);
        }

    }
}
