/*
 * Collects ad infos in one shared, growing list, skipping nulls. The single instance is created in
 * InstanceHolder when that class is first used.
 */
package ad.sdk.lib.core.impl.stats;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The ads whose app download started.
 */
public class MarketInstallTracker {
    public final List<BaseAdInfo> records = new ArrayList<>();

    public void record(BaseAdInfo info) {
        if (info != null) {
            records.add(info);
        }
    }

    public static class InstanceHolder {
        public static final MarketInstallTracker INSTANCE = new MarketInstallTracker();
    }
}
