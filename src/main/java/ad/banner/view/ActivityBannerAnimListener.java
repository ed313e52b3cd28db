package ad.banner.view;

import android.animation.Animator;
import android.widget.TextView;
import android.widget.ViewFlipper;
import sdk.internal.core.common.impl.anim.ButtonAnimation;
import app.util.AdLog;
import app.banner.view.BannerAdView2;

/**
 * Transition listener for BannerAdView2. The outgoing view's AnimationController is also cancelled
 * along with its flipper and text animation.
 */
public class ActivityBannerAnimListener implements Animator.AnimatorListener {
    public final ActivityBannerController controller;
    public final BannerAdView2 bannerView;

    public ActivityBannerAnimListener(ActivityBannerController controller, BannerAdView2 bannerView) {
        this.controller = controller;
        this.bannerView = bannerView;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Tear down the outgoing banner view before switching to the new one
        BannerAdView2 current = controller.bannerView;
        // Null before any view is set, so there is nothing to tear down.
        // Already the incoming view when a cancel has completed the swap.
        if (current != null && current != bannerView) {
            AdLog.debug("BannerAdView", "destroy");
            ViewFlipper flipper = current.imageFlipper;
            if (flipper != null) {
                flipper.stopFlipping();
            }
            TextView textView = current.downloadView;
            if (textView != null) {
                textView.clearAnimation();
            }
            ButtonAnimation animationController = current.downloadAnimator;
            if (animationController != null) {
                animationController.animator.cancel();
                // Cleared after cancelling so a later teardown of the same view skips it.
                current.downloadAnimator = null;
            }
        }
        controller.bannerView = bannerView;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // Tears down the outgoing view and swaps the reference; the end callback that follows
        // then finds the swap already done.
        onAnimationEnd(animation);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
