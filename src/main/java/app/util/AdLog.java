/*
 * Static wrappers over android.util.Log. The varargs methods build their message with join, and
 * the String methods pass msg to Log unchanged.
 */
package app.util;

import android.util.Log;

/**
 * Logger of the ad code. Several parts are joined into one message.
 */
public final class AdLog {

    private AdLog() {
    }

    /**
     * Parts are appended with no separator, so debug("Ad", "id=", 5) logs "id=5". A null array
     * gives an empty message, and a null part gives the text "null".
     */
    private static String join(Object... parts) {
        StringBuilder builder = new StringBuilder();
        if (parts != null) {
            for (Object part : parts) {
                builder.append(part);
            }
        }
        return builder.toString();
    }

    public static void debug(String tag, Object... parts) {
        Log.d(tag, join(parts));
    }

    public static void debugJoin(String tag, Object... parts) {
        Log.d(tag, join(parts));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void verbose(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void info(String tag, Object... parts) {
        Log.i(tag, join(parts));
    }

    public static void warn(String tag, Object... parts) {
        Log.w(tag, join(parts));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void error(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }

    /**
     * Logs at debug level, not error, together with the throwable's stack trace.
     */
    public static void debugError(String tag, String msg, Throwable t) {
        Log.d(tag, msg, t);
    }

    public static void exception(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }
}
