/*
 * Reads a package's version code through the PackageManager and returns -1 when the lookup throws,
 * as it does for a package that is not installed. isInstalled() treats any non-negative code as
 * installed.
 */
package ad.sdk.lib.core.impl.util.system;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * Installed apps: their version code, and whether they are installed.
 */
public final class DimensionUtil {

    private DimensionUtil() {
    }

    public static int getVersionCode(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            return info.versionCode;
        } catch (Exception e) {
            return -1;
        }
    }

    public static boolean isInstalled(Context context, String packageName) {
        return getVersionCode(context, packageName) >= 0;
    }
}
