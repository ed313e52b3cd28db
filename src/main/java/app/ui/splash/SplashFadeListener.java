/*
 * When the fade animation ends, clears and hides the splash container and stops clickHandler,
 * which SplashRenderTask uses to tick the countdown; start and repeat are ignored.
 */
package app.ui.splash;

import android.view.View;
import android.view.animation.Animation;

public class SplashFadeListener implements Animation.AnimationListener {

    public final SplashAdUIController uiController;

    public SplashFadeListener(SplashAdUIController uiController) {
        this.uiController = uiController;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        uiController.container.removeAllViews();
        uiController.container.setVisibility(View.GONE);
        uiController.clickHandler.stop();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
