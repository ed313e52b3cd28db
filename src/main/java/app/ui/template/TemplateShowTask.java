/*
 * Builds and shows a template ad view in the controller's container. It clears the container,
 * records the ad, and creates a new `TemplateAdView`. A null ad, or one without an H5 template, is
 * reported as `ERROR_3008` through `notifyLoadFailed`, and no view is added. Otherwise the view
 * gets an event listener, loads the template, is added to the container, and `notifyViewCreated`
 * reports the show. An exception anywhere is sent straight to `onAdRenderFailed` as `ERROR_3001`,
 * with no stats report.
 */
package app.ui.template;

import android.text.TextUtils;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import app.util.AdLog;
import app.util.MainHandler;
import render.ui.template.TemplateAdView;

public class TemplateShowTask implements Runnable {
    public final TemplateUIController controller;
    public final BaseAdInfo adInfo;

    public TemplateShowTask(TemplateUIController controller, BaseAdInfo adInfo) {
        this.controller = controller;
        this.adInfo = adInfo;
    }

    @Override
    public void run() {
        try {
            controller.container.removeAllViews();
            // The ad is stored before it is checked, so `notifyLoadFailed` can file its stat for
            // an ad with no template. With a null ad it skips the stat.
            controller.adInfo = adInfo;
            MainHandler.init();
            controller.templateAd = new TemplateAdView(MainHandler.context);
            if (adInfo == null) {
                AdLog.warn(TemplateUIController.TAG, "baseAdInfo为空");
                TemplateUIController.notifyLoadFailed(controller, MimoAdError.ERROR_3008);
                return;
            } else if (TextUtils.isEmpty(adInfo.getH5Template())) {
                AdLog.warn(TemplateUIController.TAG, "baseAdInfo.sdkAdDetail.h5Template信息为空");
                TemplateUIController.notifyLoadFailed(controller, MimoAdError.ERROR_3008);
                return;
            }
            controller.templateAd.setTemplateUIControllerAdListener(new TemplateUIEventListener(controller));
            controller.templateAd.loadTemplate(adInfo.getH5Template());
            // The view goes into the container only after the template load has been started, and
            // before the show is reported.
            controller.container.addView(controller.templateAd);
            TemplateUIController.notifyViewCreated(controller);
        } catch (Exception e) {
            AdLog.error(TemplateUIController.TAG, "showAd exception:", e);
            if (controller.interactionListener != null) {
                MimoAdError error = MimoAdError.ERROR_3001;
                controller.interactionListener.onAdRenderFailed(error.ERROR_CODE, error.ERROR_MSG);
            }
        }
    }
}
