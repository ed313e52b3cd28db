/*
 * Builds a VIEW intent for a deep link, pinned to a package when one is given, and starts it only
 * if some activity resolves it. It returns false on a null context, an empty link or any thrown
 * exception.
 */
package ad.sdk.lib.core.impl.deeplink;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import app.util.AdLog;

/**
 * Opens an ad's deep link in the app that handles it.
 */
public class DeepLinkOpener {
    public boolean open(Context context, String deeplink, String packageName) {
        if (context == null || TextUtils.isEmpty(deeplink)) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deeplink));
            if (!TextUtils.isEmpty(packageName)) {
                intent.setPackage(packageName);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Checking resolution first avoids the exception startActivity would throw when
            // nothing handles the link.
            if (intent.resolveActivity(context.getPackageManager()) == null) {
                return false;
            }
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            AdLog.error("DeepLinkOpener", "open", e);
            return false;
        }
    }
}
