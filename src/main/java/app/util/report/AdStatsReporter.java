/*
 * track and trackEvent forward to report, which writes the statistic to the debug log. The
 * BaseAdInfo is not part of the message.
 */
package app.util.report;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import app.util.AdLog;

/**
 * Load and cache statistics of the ads (category "LOAD"/"CACHE"); kept in the log.
 */
public final class AdStatsReporter {

    private AdStatsReporter() {
    }

    public static void report(String upId, BaseAdInfo info, String category, String event, long time, String extra) {
        // Fields are joined with single spaces: "u1", "LOAD", "start", 120, null gives "u1 LOAD
        // start 120 null".
        AdLog.debug("AdStatsReporter", upId, " ", category, " ", event, " ", time, " ", extra);
    }

    public static void track(String upId, BaseAdInfo info, String category, String event, long time, String extra) {
        report(upId, info, category, event, time, extra);
    }

    public static void trackEvent(String upId, BaseAdInfo info, String category, String event, long time, String extra) {
        report(upId, info, category, event, time, extra);
    }
}
