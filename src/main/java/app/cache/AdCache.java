/*
 * Decides and performs clicks on ads. Any non-null ad info accepts a click on every area except
 * the ad mark. handle opens the landing page of a BaseAdInfo through an ACTION_VIEW intent. After
 * release or clear, handle does nothing, because the context is gone.
 */
package app.cache;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import app.event.AdEventReporter;
import app.util.AdLog;

/**
 * Click handling of an ad: which areas take a click, and what a click does (opens the ad's landing page).
 */
public class AdCache<T> {
    public Context context;
    public AdEventReporter<T> reporter;

    public AdCache(Context context, AdEventReporter<T> reporter) {
        this.context = context;
        this.reporter = reporter;
    }

    /** Every area takes a click except the ad mark. */
    public boolean shouldHandle(T info, ClickAreaType type) {
        return info != null && type != ClickAreaType.TYPE_ADMARK;
    }

    public boolean canClick(T info, ClickAreaType type) {
        return shouldHandle(info, type);
    }

    public boolean isClickable(T info, ClickAreaType type) {
        return shouldHandle(info, type);
    }

    public void handle(T info, ClickAreaType type) {
        AdLog.debug("AdCache", "handle click ", type);
        // Info of any other type, or a context dropped by release, ends the click without opening
        // anything.
        if (context == null || !(info instanceof BaseAdInfo)) {
            return;
        }
        String url = ((BaseAdInfo) info).landingPageUrl;
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // NEW_TASK is needed because the context may not be an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            AdLog.error("AdCache", "handle click", e);
        }
    }

    public void handleClick(T info, ClickAreaType type) {
        handle(info, type);
    }

    public void release() {
        context = null;
    }

    public void clear() {
        release();
    }
}
