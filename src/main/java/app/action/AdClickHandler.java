/*
 * Runs a task on the main handler after a first delay and then every period, keeping one chain at
 * a time because schedule() stops the previous one.
 */
package app.action;

import app.util.MainHandler;

/**
 * A repeating tick on the main thread (the splash count-down).
 */
public class AdClickHandler {
    private Runnable tick;

    public void schedule(long delayMs, final long periodMs, final Runnable task) {
        stop();
        tick = new Runnable() {
            @Override
            public void run() {
                task.run();
                // Only the current tick re-posts itself, so after stop() or a new schedule() a
                // running tick ends its chain.
                if (tick == this) {
                    MainHandler.handler.postDelayed(this, periodMs);
                }
            }
        };
        MainHandler.handler.postDelayed(tick, delayMs);
    }

    public void stop() {
        if (tick != null) {
            MainHandler.handler.removeCallbacks(tick);
            tick = null;
        }
    }
}
