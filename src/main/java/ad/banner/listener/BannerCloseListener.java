/*
 * Handles a click on a banner's close control. When the banner has a view listener, it casts it to
 * BannerUIController and reports a CLOSE event with that controller's ad info. It then notifies
 * the dismiss listener and destroys the controller.
 */
package ad.banner.listener;

import android.view.View;

import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;

import ad.banner.view.BannerUIController;
import app.util.AdLog;
import app.banner.view.BannerAdView;

public class BannerCloseListener implements View.OnClickListener {

    public final BannerAdView controller;

    public BannerCloseListener(BannerAdView controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        if (controller.viewListener != null) {
            // Any other viewListener type throws ClassCastException here.
            BannerUIController uiController =(BannerUIController) controller.viewListener;
            AdLog.debug("BannerUIController", "onClosed");
            uiController.eventReporter.report(AdEvent.CLOSE, uiController.adInfo, null);

            AdLog.debug("BannerUIController", "notifyViewDismissed");
            if (uiController.listener != null) {
                uiController.listener.onAdDismiss();
                // Nulled after use, so a repeated click reports CLOSE again but does not call
                // onAdDismiss a second time.
                uiController.listener = null;
            }
            uiController.destroy();
        }
    }
}
