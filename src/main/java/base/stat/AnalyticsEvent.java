package base.stat;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One analytics event: its name (set as {@link #name} or {@link #eventName}) and its parameters.
 */
public class AnalyticsEvent {

    public String name;

    public String eventName;

    public final Map<String, Object> params = new LinkedHashMap<>();

    public AnalyticsEvent put(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public AnalyticsEvent addParam(String key, Object value) {
        return put(key, value);
    }

    public AnalyticsEvent putParam(String key, Object value) {
        return put(key, value);
    }

    /** The name, under whichever field it was set. */
    public String eventId() {
        return name != null ? name : eventName;
    }
}
