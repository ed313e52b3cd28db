/*
 * Handles a click on the dismiss control of a BannerAdView2. When a view listener is present, it
 * casts it to ActivityBannerController and reports CLOSE with that controller's ad info. It then
 * notifies the dismiss listener once and destroys the controller.
 */
package ad.banner.listener;

import android.view.View;

import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;

import ad.banner.view.ActivityBannerController;
import app.util.AdLog;
import app.banner.view.BannerAdView2;

public class BannerDismissClickListener implements View.OnClickListener {
    public final BannerAdView2 banner;

    public BannerDismissClickListener(BannerAdView2 banner) {
        this.banner = banner;
    }

    @Override
    public void onClick(View v) {
        if (banner.viewListener != null) {
            ActivityBannerController controller = (ActivityBannerController) banner.viewListener;
            AdLog.debug("BannerUIController", "onClosed");
            controller.eventReporter.report(AdEvent.CLOSE, controller.adInfo, null);

            AdLog.debug("BannerUIController", "notifyViewDismissed");
            if (controller.listener != null) {
                controller.listener.onAdDismiss();
                // Clearing the listener keeps a second click from firing onAdDismiss again, though
                // CLOSE is still reported.
                controller.listener = null;
            }
            controller.destroy();
        }
    }
}
