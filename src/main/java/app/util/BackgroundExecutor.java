package app.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Executor for work off the main thread.
 */
public final class BackgroundExecutor {

    public static final ExecutorService executor = Executors.newCachedThreadPool();

    private BackgroundExecutor() {
    }
}
