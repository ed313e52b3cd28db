package base.stat;

import com.blankj.utilcode.util.Utils;
import com.umeng.analytics.MobclickAgent;

/**
 * Sends analytics events to the analytics SDK. One call under the names the callers use.
 */
public final class Analytics {

    private Analytics() {
    }

    public static void track(AnalyticsEvent event) {
        if (event == null || event.eventId() == null) {
            return;
        }
        MobclickAgent.onEventObject(Utils.getApp(), event.eventId(), event.params);
    }

    public static void report(AnalyticsEvent event) {
        track(event);
    }

    public static void log(AnalyticsEvent event) {
        track(event);
    }

    public static void onEvent(AnalyticsEvent event) {
        track(event);
    }
}
