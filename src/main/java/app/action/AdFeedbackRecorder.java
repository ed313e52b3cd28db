package app.action;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the ads whose feedback page was opened, by ad id.
 */
public final class AdFeedbackRecorder {
    public static final Map<Long, BaseAdInfo> records = new HashMap<>();

    private AdFeedbackRecorder() {
    }

    public static void record(long id, BaseAdInfo info) {
        records.put(id, info);
    }

    public static void save(long id, BaseAdInfo info) {
        record(id, info);
    }
}
