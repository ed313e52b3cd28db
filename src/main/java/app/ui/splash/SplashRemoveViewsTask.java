/*
 * Runnable that, when run, removes every child view from the owner's splash container and does
 * nothing else.
 */
package app.ui.splash;

public class SplashRemoveViewsTask implements Runnable {

    public final SplashAdImpl controller;

    public SplashRemoveViewsTask(SplashAdImpl controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.container.removeAllViews();
    }
}
