/*
 * Counts ad events per kind. Each report logs the store name and the event, then increments a
 * private SharedPreferences counter keyed by the event's value. track and trackEvent only forward
 * to report.
 */
package app.event;

import android.content.Context;
import android.content.SharedPreferences;

import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;

import app.util.AdLog;

/**
 * Records the events of an ad (VIEW, CLICK, CLOSE, SKIP) in a small feedback store of the given name.
 */
public class AdEventReporter<T> {
    public final Context context;
    public final String storeName;

    public AdEventReporter(Context context, String storeName) {
        this.context = context;
        this.storeName = storeName;
    }

    public void report(AdEvent event, T info, Object touchInfo) {
        AdLog.debug("AdEventReporter", storeName, " ", event.value());
        // With a null context, only the log line is written and nothing is counted.
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences(storeName, Context.MODE_PRIVATE);
            // The count is read, then written back one higher: a first VIEW stores 1, the next
            // stores 2. apply writes to disk asynchronously.
            prefs.edit().putInt(event.value(), prefs.getInt(event.value(), 0) + 1).apply();
        }
    }

    public void track(AdEvent event, T info, Object touchInfo) {
        report(event, info, touchInfo);
    }

    public void trackEvent(AdEvent event, T info, Object touchInfo) {
        report(event, info, touchInfo);
    }
}
