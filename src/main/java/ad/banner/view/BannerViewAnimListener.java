package ad.banner.view;

import android.animation.Animator;
import android.widget.TextView;
import android.widget.ViewFlipper;
import app.util.AdLog;
import app.banner.view.BannerAdView;

/**
 * Completes a banner transition: once the animation ends, the incoming bannerView replaces the
 * controller's current view.
 */
public class BannerViewAnimListener implements Animator.AnimatorListener {
    public final BannerUIController controller;
    public final BannerAdView bannerView;

    public BannerViewAnimListener(BannerUIController controller, BannerAdView bannerView) {
        this.controller = controller;
        this.bannerView = bannerView;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Tear down the outgoing banner view before switching to the new one
        BannerAdView current = controller.bannerView;
        // Null before any view is set or after destroy(), so there is nothing to stop.
        // Already the incoming view when a cancel has completed the swap.
        if (current != null && current != bannerView) {
            AdLog.debug("BannerAdView", "destroy");
            ViewFlipper flipper = current.mViewFlipper;
            if (flipper != null) {
                flipper.stopFlipping();
            }
            TextView textView = current.mDownloadTV;
            if (textView != null) {
                textView.clearAnimation();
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
