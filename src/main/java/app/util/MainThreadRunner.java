package app.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs tasks on the main thread.
 */
public final class MainThreadRunner {

    private static final Handler handler = new Handler(Looper.getMainLooper());

    private MainThreadRunner() {
    }

    /** Always posts the task to the main thread's queue. */
    public static void post(Runnable runnable) {
        handler.post(runnable);
    }

    /** Runs the task at once when already on the main thread, otherwise posts it. */
    public static void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }
}
