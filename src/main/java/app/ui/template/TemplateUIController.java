/*
 * Handles display-side events for a template ad: opening the feedback web page, logging ad events,
 * and reporting a failed or successful view creation to both the stats reporter and the
 * interaction listener. The constructor initialises `MainHandler` and builds a feedback store on
 * its context, which the event queue wraps. `adInfo`, `container`, `templateAd` and
 * `loadStartTime` are public fields that `TemplateShowTask` and `TemplateCloseTask` read and
 * write. The stats calls use `loadStartTime` to time the load.
 */
package app.ui.template;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.miui.zeus.mimo.sdk.TemplateAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;
import com.miui.zeus.mimo.sdk.view.WebViewActivity;

import app.action.AdFeedbackRecorder;
import app.cache.AdCache;
import app.common.ActivityUtils;
import app.event.AdEventReporter;
import app.util.AdLog;
import app.util.MainHandler;
import app.util.report.AdStatsReporter;
import render.ui.template.TemplateAdView;

public class TemplateUIController {
    public static final String TAG = "TemplateUIController";
    public ViewGroup container;
    public TemplateAd.TemplateAdInteractionListener interactionListener;
    public BaseAdInfo adInfo;

    public AdEventReporter<BaseAdInfo> feedbackStore;
    public AdCache<BaseAdInfo> eventQueue;
    public TemplateAdView templateAd;

    public long loadStartTime;

    public TemplateUIController() {
        MainHandler.init();
        feedbackStore = new AdEventReporter<>(MainHandler.context, "mimosdk_adfeedback");
        eventQueue = new AdCache<>(MainHandler.context, feedbackStore);
    }

    /**
     * This follows the same steps as the splash controller's version. It returns quietly for an
     * empty URL, a missing container, or a missing or destroyed activity, and only logs
     * exceptions, including one from a null `adInfo`.
     */
    public static void showWebActivity(TemplateUIController controller, final String url) {
        try {
            if (TextUtils.isEmpty(url)) {
                return;
            }
            if (controller.container == null) {
                return;
            }
            Activity activity = ActivityUtils.getActivity(controller.container);
            if (activity == null || ActivityUtils.isDestroyed(activity)) {
                return;
            }
            AdFeedbackRecorder.record(controller.adInfo.getId(), controller.adInfo);
            Intent intent = new Intent(activity, WebViewActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("id", controller.adInfo.getId());
            intent.putExtra("load_url", url);
            intent.putExtra("config", "mimosdk_adfeedback");
            activity.startActivity(intent);
            AdLog.verbose(TAG, "startWebActivity");
        } catch (Exception e) {
            AdLog.error(TAG, "showWebActivity", e);
        }
    }


    /**
     * Events carry no view info here. A null `adInfo` is passed on to the store unchanged.
     */
    public final void trackAdEvent(AdEvent event) {
        AdLog.debug(TAG, "trackAdEvent ", event.name(), ",", event.value());
        if (feedbackStore != null) {
            feedbackStore.report(event, adInfo, null);
        }
    }


    public static void notifyLoadFailed(TemplateUIController controller, MimoAdError error) {
        AdLog.warn(TAG, "notifyLoadFailed error.code=" + error.ERROR_CODE + ",error.msg=" + error.ERROR_MSG);
        // The stat, sent only when there is an ad, goes before the listener is told.
        if (controller.adInfo != null) {
            AdStatsReporter.report(controller.adInfo.getUpId(), controller.adInfo, "LOAD", "create_view_fail", controller.loadStartTime, "createViewFailed");
        }
        if (controller.interactionListener != null) {
            controller.interactionListener.onAdRenderFailed(error.ERROR_CODE, error.ERROR_MSG);
        }
    }

    /**
     * `adInfo` must be non-null, because its up id is read for the stat. The order is VIEW event,
     * `load_success` stat with an empty message, and then `onAdShow`.
     */
    public static void notifyViewCreated(TemplateUIController controller) {
        AdLog.warn(TAG, "notifyViewCreated");
        controller.trackAdEvent(AdEvent.VIEW);
        AdStatsReporter.report(controller.adInfo.getUpId(), controller.adInfo, "LOAD", "load_success", controller.loadStartTime, "");
        if (controller.interactionListener != null) {
            controller.interactionListener.onAdShow();
        }
    }

    /**
     * An empty marker type: `TemplateUIEventListener` implements it so that `TemplateShowTask` can
     * hand a controller-bound listener to the view.
     */
    public interface UIEventListener {
    }

}
