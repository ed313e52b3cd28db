/*
 * Forwards install outcomes from broadcasts to the callback, ignoring broadcasts for other
 * packages and any that arrive before a callback is set.
 */
package ad.sdk.lib.core.impl.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hears the market's download/install results for one package and hands them to its callback.
 */
public class DownloadReceiver extends BroadcastReceiver {
    public final String packageName;
    public DownloadCallback callback;

    public DownloadReceiver(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (callback == null || intent == null || !packageName.equals(intent.getStringExtra("packageName"))) {
            return;
        }
        int status = intent.getIntExtra("status", 0);
        // Status 4 counts as installed and any negative status as a failure carrying that code.
        // Other values, including the default 0, are dropped.
        if (status == 4) {
            callback.onInstallSuccess();
        } else if (status < 0) {
            callback.onInstallFailed(status);
        }
    }
}
