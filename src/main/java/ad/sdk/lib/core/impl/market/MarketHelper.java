package ad.sdk.lib.core.impl.market;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import ad.sdk.lib.core.impl.download.DownloadReceiver;

/**
 * The market's receiver for one page, and the download requests made, by package.
 */
public class MarketHelper {
    public static final Map<String, String> dataCache = new HashMap<>();
    public final Context context;
    public DownloadReceiver receiver;

    public MarketHelper(Context context) {
        this.context = context;
    }

    public void unregisterReceiver() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }
}
