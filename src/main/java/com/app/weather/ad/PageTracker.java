package com.app.weather.ad;

import android.app.Activity;

import base.stat.Analytics;
import base.stat.AnalyticsEvent;

/**
 * Counts a page view: one "page_view" analytics event with the page's name and the screen that shows it.
 */
public final class PageTracker {

    private PageTracker() {
    }

    public static void trackPage(Activity activity, String page) {
        AnalyticsEvent event = new AnalyticsEvent();
        event.eventName = "page_view";
        event.put("page", page);
        event.put("screen", activity != null ? activity.getClass().getSimpleName() : "");
        Analytics.track(event);
    }

    public static void track(Activity activity, String page) {
        trackPage(activity, page);
    }
}
