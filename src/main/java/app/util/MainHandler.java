package app.util;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * The main thread's handler and the running application's context, for the ad renderers.
 */
public final class MainHandler {

    public static final Handler handler = new Handler(Looper.getMainLooper());
    public static Context context;

    private MainHandler() {
    }

    /** Fills context from the running Application. */
    public static void init() {
        if (context == null) {
            context = getApplication();
        }
    }

    public static void ensureInit() {
        init();
    }

    public static Application getApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
