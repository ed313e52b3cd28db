/*
 * Subclasses put their work in execute. run catches any Exception it throws and logs it at error
 * level with tag and errorMsg, but an Error still propagates.
 */
package app.util.task;

import app.util.AdLog;

/**
 * A task whose failure is logged, never thrown.
 */
public abstract class SafeRunnable implements Runnable {
    public final String tag;
    public final String errorMsg;

    public SafeRunnable(String tag, String errorMsg) {
        this.tag = tag;
        this.errorMsg = errorMsg;
    }

    public abstract void execute() throws Exception;

    @Override
    public void run() {
        try {
            execute();
        } catch (Exception e) {
            AdLog.error(tag, errorMsg, e);
        }
    }
}
