package com.umeng.analytics;

import android.content.Context;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Stand-in for the Umeng analytics SDK (not rebuilt): keeps the page collection mode and the events sent. */
public class MobclickAgent {
    public enum PageMode { AUTO, MANUAL, LEGACY_AUTO, LEGACY_MANUAL }

    public static PageMode pageMode;

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }

    /** Events sent with {@link #onEventObject}, oldest first: the name under "event", then the parameters. */
    public static final List<Map<String, Object>> events = new ArrayList<>();

    public static void onEventObject(Context context, String eventId, Map<String, Object> params) {
        Map<String, Object> event = new LinkedHashMap<>();
        event.put("event", eventId);
        if (params != null) {
            event.putAll(params);
        }
        events.add(event);
    }
}
